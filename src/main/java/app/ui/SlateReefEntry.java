package app.ui;

/** A built-in entry of the registry. */
final class SlateReefEntry extends ConfigSource {
    SlateReefEntry() {
        super("SlateReefEntry");
    }
}
