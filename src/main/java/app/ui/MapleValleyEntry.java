package app.ui;

/** A built-in entry of the registry. */
final class MapleValleyEntry extends ConfigSource {
    MapleValleyEntry() {
        super("MapleValleyEntry");
    }
}
