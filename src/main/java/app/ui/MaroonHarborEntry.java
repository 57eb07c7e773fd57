package app.ui;

/** A built-in entry of the registry. */
final class MaroonHarborEntry extends ConfigSource {
    MaroonHarborEntry() {
        super("MaroonHarborEntry");
    }
}
