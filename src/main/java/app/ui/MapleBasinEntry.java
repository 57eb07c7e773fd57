package app.ui;

/** A built-in entry of the registry. */
final class MapleBasinEntry extends ConfigSource {
    MapleBasinEntry() {
        super("MapleBasinEntry");
    }
}
