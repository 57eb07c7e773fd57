package app.ui;

/** A built-in entry of the registry. */
final class OpalBasinEntry extends ConfigSource {
    OpalBasinEntry() {
        super("OpalBasinEntry");
    }
}
