package app.ui;

/** A built-in entry of the registry. */
final class TealHarborEntry extends ConfigSource {
    TealHarborEntry() {
        super("TealHarborEntry");
    }
}
