package app.ui;

/** A built-in entry of the registry. */
final class RussetHarborEntry extends ConfigSource {
    RussetHarborEntry() {
        super("RussetHarborEntry");
    }
}
