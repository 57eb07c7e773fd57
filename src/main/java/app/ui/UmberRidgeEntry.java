package app.ui;

/** A built-in entry of the registry. */
final class UmberRidgeEntry extends ConfigSource {
    UmberRidgeEntry() {
        super("UmberRidgeEntry");
    }
}
