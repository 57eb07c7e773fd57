package app.ui;

/** A built-in entry of the registry. */
final class GraniteMarshEntry extends ConfigSource {
    GraniteMarshEntry() {
        super("GraniteMarshEntry");
    }
}
