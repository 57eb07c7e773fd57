package app.ui;

/** A built-in entry of the registry. */
final class CedarForestEntry extends ConfigSource {
    CedarForestEntry() {
        super("CedarForestEntry");
    }
}
