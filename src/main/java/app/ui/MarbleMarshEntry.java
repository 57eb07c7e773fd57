package app.ui;

/** A built-in entry of the registry. */
final class MarbleMarshEntry extends ConfigSource {
    MarbleMarshEntry() {
        super("MarbleMarshEntry");
    }
}
