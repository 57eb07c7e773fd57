package app.ui;

/** A built-in entry of the registry. */
final class MarbleMeadowEntry extends ConfigSource {
    MarbleMeadowEntry() {
        super("MarbleMeadowEntry");
    }
}
