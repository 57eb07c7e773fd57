package app.ui;

/** A built-in entry of the registry. */
final class CedarMarshEntry extends ConfigSource {
    CedarMarshEntry() {
        super("CedarMarshEntry");
    }
}
