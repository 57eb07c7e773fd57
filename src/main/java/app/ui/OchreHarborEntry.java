package app.ui;

/** A built-in entry of the registry. */
final class OchreHarborEntry extends ConfigSource {
    OchreHarborEntry() {
        super("OchreHarborEntry");
    }
}
