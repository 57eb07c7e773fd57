package app.ui;

/** A built-in entry of the registry. */
final class MapleIslandEntry extends ConfigSource {
    MapleIslandEntry() {
        super("MapleIslandEntry");
    }
}
