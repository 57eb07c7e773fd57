package app.ui;

/** A built-in entry of the registry. */
final class OpalDeltaEntry extends ConfigSource {
    OpalDeltaEntry() {
        super("OpalDeltaEntry");
    }
}
