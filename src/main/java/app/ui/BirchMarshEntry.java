package app.ui;

/** A built-in entry of the registry. */
final class BirchMarshEntry extends ConfigSource {
    BirchMarshEntry() {
        super("BirchMarshEntry");
    }
}
