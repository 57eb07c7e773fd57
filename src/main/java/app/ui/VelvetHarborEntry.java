package app.ui;

/** A built-in entry of the registry. */
final class VelvetHarborEntry extends ConfigSource {
    VelvetHarborEntry() {
        super("VelvetHarborEntry");
    }
}
