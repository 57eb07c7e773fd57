package app.ui;

/** A built-in entry of the registry. */
final class MarbleHarborEntry extends ConfigSource {
    MarbleHarborEntry() {
        super("MarbleHarborEntry");
    }
}
