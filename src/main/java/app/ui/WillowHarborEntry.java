package app.ui;

/** A built-in entry of the registry. */
final class WillowHarborEntry extends ConfigSource {
    WillowHarborEntry() {
        super("WillowHarborEntry");
    }
}
