package app.ui;

/** A built-in entry of the registry. */
final class OpalRidgeEntry extends ConfigSource {
    OpalRidgeEntry() {
        super("OpalRidgeEntry");
    }
}
