package app.ui;

/** A built-in entry of the registry. */
final class AspenHarborEntry extends ConfigSource {
    AspenHarborEntry() {
        super("AspenHarborEntry");
    }
}
