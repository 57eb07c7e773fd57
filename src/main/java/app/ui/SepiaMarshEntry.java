package app.ui;

/** A built-in entry of the registry. */
final class SepiaMarshEntry extends ConfigSource {
    SepiaMarshEntry() {
        super("SepiaMarshEntry");
    }
}
