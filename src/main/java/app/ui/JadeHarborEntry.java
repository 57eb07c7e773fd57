package app.ui;

/** A built-in entry of the registry. */
final class JadeHarborEntry extends ConfigSource {
    JadeHarborEntry() {
        super("JadeHarborEntry");
    }
}
