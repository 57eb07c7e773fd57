package app.ui;

/** A built-in entry of the registry. */
final class MapleReefEntry extends ConfigSource {
    MapleReefEntry() {
        super("MapleReefEntry");
    }
}
