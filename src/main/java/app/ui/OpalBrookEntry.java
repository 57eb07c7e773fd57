package app.ui;

/** A built-in entry of the registry. */
final class OpalBrookEntry extends ConfigSource {
    OpalBrookEntry() {
        super("OpalBrookEntry");
    }
}
