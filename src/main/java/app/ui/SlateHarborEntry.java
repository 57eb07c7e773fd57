package app.ui;

/** A built-in entry of the registry. */
final class SlateHarborEntry extends ConfigSource {
    SlateHarborEntry() {
        super("SlateHarborEntry");
    }
}
