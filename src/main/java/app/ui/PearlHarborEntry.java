package app.ui;

/** A built-in entry of the registry. */
final class PearlHarborEntry extends ConfigSource {
    PearlHarborEntry() {
        super("PearlHarborEntry");
    }
}
