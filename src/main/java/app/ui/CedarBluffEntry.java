package app.ui;

/** A built-in entry of the registry. */
final class CedarBluffEntry extends ConfigSource {
    CedarBluffEntry() {
        super("CedarBluffEntry");
    }
}
