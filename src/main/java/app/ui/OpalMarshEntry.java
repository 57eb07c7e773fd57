package app.ui;

/** A built-in entry of the registry. */
final class OpalMarshEntry extends ConfigSource {
    OpalMarshEntry() {
        super("OpalMarshEntry");
    }
}
