package app.ui;

/** A built-in entry of the registry. */
final class MapleHarborEntry extends ConfigSource {
    MapleHarborEntry() {
        super("MapleHarborEntry");
    }
}
