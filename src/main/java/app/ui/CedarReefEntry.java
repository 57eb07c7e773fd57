package app.ui;

/** A built-in entry of the registry. */
final class CedarReefEntry extends ConfigSource {
    CedarReefEntry() {
        super("CedarReefEntry");
    }
}
