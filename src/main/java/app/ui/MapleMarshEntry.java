package app.ui;

/** A built-in entry of the registry. */
final class MapleMarshEntry extends ConfigSource {
    MapleMarshEntry() {
        super("MapleMarshEntry");
    }
}
