package app.ui;

/** A built-in entry of the registry. */
final class SilverValleyEntry extends ConfigSource {
    SilverValleyEntry() {
        super("SilverValleyEntry");
    }
}
