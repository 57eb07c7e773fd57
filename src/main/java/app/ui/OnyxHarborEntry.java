package app.ui;

/** A built-in entry of the registry. */
final class OnyxHarborEntry extends ConfigSource {
    OnyxHarborEntry() {
        super("OnyxHarborEntry");
    }
}
