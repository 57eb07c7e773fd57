package app.ui;

/** A built-in entry of the registry. */
final class CopperHarborEntry extends ConfigSource {
    CopperHarborEntry() {
        super("CopperHarborEntry");
    }
}
