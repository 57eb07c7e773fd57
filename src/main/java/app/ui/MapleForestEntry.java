package app.ui;

/** A built-in entry of the registry. */
final class MapleForestEntry extends ConfigSource {
    MapleForestEntry() {
        super("MapleForestEntry");
    }
}
