package app.ui;

/** A built-in entry of the registry. */
final class MarbleValleyEntry extends ConfigSource {
    MarbleValleyEntry() {
        super("MarbleValleyEntry");
    }
}
