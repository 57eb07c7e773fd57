package app.ui;

/** A built-in entry of the registry. */
final class FlintHarborEntry extends ConfigSource {
    FlintHarborEntry() {
        super("FlintHarborEntry");
    }
}
