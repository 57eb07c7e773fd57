package app.ui;

/** A built-in entry of the registry. */
final class MapleGlacierEntry extends ConfigSource {
    MapleGlacierEntry() {
        super("MapleGlacierEntry");
    }
}
