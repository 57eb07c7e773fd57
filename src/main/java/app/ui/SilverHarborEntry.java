package app.ui;

/** A built-in entry of the registry. */
final class SilverHarborEntry extends ConfigSource {
    SilverHarborEntry() {
        super("SilverHarborEntry");
    }
}
