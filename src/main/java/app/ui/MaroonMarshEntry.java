package app.ui;

/** A built-in entry of the registry. */
final class MaroonMarshEntry extends ConfigSource {
    MaroonMarshEntry() {
        super("MaroonMarshEntry");
    }
}
