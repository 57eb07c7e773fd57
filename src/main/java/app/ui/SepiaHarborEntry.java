package app.ui;

/** A built-in entry of the registry. */
final class SepiaHarborEntry extends ConfigSource {
    SepiaHarborEntry() {
        super("SepiaHarborEntry");
    }
}
