package app.ui;

/** A built-in entry of the registry. */
final class OliveMarshEntry extends ConfigSource {
    OliveMarshEntry() {
        super("OliveMarshEntry");
    }
}
