package app.ui;

/** A built-in entry of the registry. */
final class MapleGroveEntry extends ConfigSource {
    MapleGroveEntry() {
        super("MapleGroveEntry");
    }
}
