package app.ui;

/** A built-in entry of the registry. */
final class OchreRidgeEntry extends ConfigSource {
    OchreRidgeEntry() {
        super("OchreRidgeEntry");
    }
}
