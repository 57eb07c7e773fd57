package app.ui;

/** A built-in entry of the registry. */
final class PearlRidgeEntry extends ConfigSource {
    PearlRidgeEntry() {
        super("PearlRidgeEntry");
    }
}
