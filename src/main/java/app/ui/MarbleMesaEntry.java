package app.ui;

/** A built-in entry of the registry. */
final class MarbleMesaEntry extends ConfigSource {
    MarbleMesaEntry() {
        super("MarbleMesaEntry");
    }
}
