package app.ui;

/** A built-in entry of the registry. */
final class OpalHarborEntry extends ConfigSource {
    OpalHarborEntry() {
        super("OpalHarborEntry");
    }
}
