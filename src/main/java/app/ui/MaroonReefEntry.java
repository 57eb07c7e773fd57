package app.ui;

/** A built-in entry of the registry. */
final class MaroonReefEntry extends ConfigSource {
    MaroonReefEntry() {
        super("MaroonReefEntry");
    }
}
