package app.ui;

/** A built-in entry of the registry. */
final class TealRidgeEntry extends ConfigSource {
    TealRidgeEntry() {
        super("TealRidgeEntry");
    }
}
