package app.ui;

/** A built-in entry of the registry. */
final class RussetMarshEntry extends ConfigSource {
    RussetMarshEntry() {
        super("RussetMarshEntry");
    }
}
