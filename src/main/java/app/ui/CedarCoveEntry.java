package app.ui;

/** A built-in entry of the registry. */
final class CedarCoveEntry extends ConfigSource {
    CedarCoveEntry() {
        super("CedarCoveEntry");
    }
}
