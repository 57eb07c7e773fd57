package app.ui;

/** A built-in entry of the registry. */
final class TopazHarborEntry extends ConfigSource {
    TopazHarborEntry() {
        super("TopazHarborEntry");
    }
}
