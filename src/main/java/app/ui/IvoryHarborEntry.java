package app.ui;

/** A built-in entry of the registry. */
final class IvoryHarborEntry extends ConfigSource {
    IvoryHarborEntry() {
        super("IvoryHarborEntry");
    }
}
