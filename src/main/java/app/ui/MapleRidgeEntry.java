package app.ui;

/** A built-in entry of the registry. */
final class MapleRidgeEntry extends ConfigSource {
    MapleRidgeEntry() {
        super("MapleRidgeEntry");
    }
}
