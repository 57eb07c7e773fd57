package app.ui;

/** A built-in entry of the registry. */
final class OpalValleyEntry extends ConfigSource {
    OpalValleyEntry() {
        super("OpalValleyEntry");
    }
}
