package app.ui;

/** A built-in entry of the registry. */
final class CedarValleyEntry extends ConfigSource {
    CedarValleyEntry() {
        super("CedarValleyEntry");
    }
}
