package app.ui;

/** A built-in entry of the registry. */
final class CedarHarborEntry extends ConfigSource {
    CedarHarborEntry() {
        super("CedarHarborEntry");
    }
}
