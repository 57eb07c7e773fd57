package app.ui;

/** A built-in entry of the registry. */
final class MarbleReefEntry extends ConfigSource {
    MarbleReefEntry() {
        super("MarbleReefEntry");
    }
}
