package app.ui;

/** A built-in entry of the registry. */
final class OliveHarborEntry extends ConfigSource {
    OliveHarborEntry() {
        super("OliveHarborEntry");
    }
}
