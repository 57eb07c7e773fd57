package app.ui;

/** A built-in entry of the registry. */
final class GraniteHarborEntry extends ConfigSource {
    GraniteHarborEntry() {
        super("GraniteHarborEntry");
    }
}
