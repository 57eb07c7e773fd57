package app.ui;

/** A built-in entry of the registry. */
final class CedarRidgeEntry extends ConfigSource {
    CedarRidgeEntry() {
        super("CedarRidgeEntry");
    }
}
