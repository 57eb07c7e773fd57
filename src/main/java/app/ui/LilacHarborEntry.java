package app.ui;

/** A built-in entry of the registry. */
final class LilacHarborEntry extends ConfigSource {
    LilacHarborEntry() {
        super("LilacHarborEntry");
    }
}
