package app.ui;

/** A built-in entry of the registry. */
final class BirchHarborEntry extends ConfigSource {
    BirchHarborEntry() {
        super("BirchHarborEntry");
    }
}
