package app.ui;

/** A built-in entry of the registry. */
final class CedarSavannaEntry extends ConfigSource {
    CedarSavannaEntry() {
        super("CedarSavannaEntry");
    }
}
