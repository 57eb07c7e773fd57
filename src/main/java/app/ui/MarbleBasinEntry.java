package app.ui;

/** A built-in entry of the registry. */
final class MarbleBasinEntry extends ConfigSource {
    MarbleBasinEntry() {
        super("MarbleBasinEntry");
    }
}
