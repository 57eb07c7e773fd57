package app.ui;

/** A built-in entry of the registry. */
final class MapleOrchardEntry extends ConfigSource {
    MapleOrchardEntry() {
        super("MapleOrchardEntry");
    }
}
