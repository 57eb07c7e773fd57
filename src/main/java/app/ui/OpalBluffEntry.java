package app.ui;

/** A built-in entry of the registry. */
final class OpalBluffEntry extends ConfigSource {
    OpalBluffEntry() {
        super("OpalBluffEntry");
    }
}
