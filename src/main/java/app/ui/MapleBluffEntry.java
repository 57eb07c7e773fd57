package app.ui;

/** A built-in entry of the registry. */
final class MapleBluffEntry extends ConfigSource {
    MapleBluffEntry() {
        super("MapleBluffEntry");
    }
}
