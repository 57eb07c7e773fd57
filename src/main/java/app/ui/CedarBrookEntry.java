package app.ui;

/** A built-in entry of the registry. */
final class CedarBrookEntry extends ConfigSource {
    CedarBrookEntry() {
        super("CedarBrookEntry");
    }
}
