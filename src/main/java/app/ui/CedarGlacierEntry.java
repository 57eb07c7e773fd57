package app.ui;

/** A built-in entry of the registry. */
final class CedarGlacierEntry extends ConfigSource {
    CedarGlacierEntry() {
        super("CedarGlacierEntry");
    }
}
