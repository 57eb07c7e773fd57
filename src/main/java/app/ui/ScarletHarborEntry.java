package app.ui;

/** A built-in entry of the registry. */
final class ScarletHarborEntry extends ConfigSource {
    ScarletHarborEntry() {
        super("ScarletHarborEntry");
    }
}
