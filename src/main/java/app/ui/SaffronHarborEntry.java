package app.ui;

/** A built-in entry of the registry. */
final class SaffronHarborEntry extends ConfigSource {
    SaffronHarborEntry() {
        super("SaffronHarborEntry");
    }
}
