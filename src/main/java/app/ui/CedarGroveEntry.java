package app.ui;

/** A built-in entry of the registry. */
final class CedarGroveEntry extends ConfigSource {
    CedarGroveEntry() {
        super("CedarGroveEntry");
    }
}
