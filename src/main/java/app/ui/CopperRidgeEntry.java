package app.ui;

/** A built-in entry of the registry. */
final class CopperRidgeEntry extends ConfigSource {
    CopperRidgeEntry() {
        super("CopperRidgeEntry");
    }
}
