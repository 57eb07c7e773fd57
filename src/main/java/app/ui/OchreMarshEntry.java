package app.ui;

/** A built-in entry of the registry. */
final class OchreMarshEntry extends ConfigSource {
    OchreMarshEntry() {
        super("OchreMarshEntry");
    }
}
