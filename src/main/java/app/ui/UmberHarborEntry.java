package app.ui;

/** A built-in entry of the registry. */
final class UmberHarborEntry extends ConfigSource {
    UmberHarborEntry() {
        super("UmberHarborEntry");
    }
}
