package app.ui;

/** A built-in entry of the registry. */
final class SilverMarshEntry extends ConfigSource {
    SilverMarshEntry() {
        super("SilverMarshEntry");
    }
}
