package app.ui;

/** A built-in entry of the registry. */
final class SaffronRidgeEntry extends ConfigSource {
    SaffronRidgeEntry() {
        super("SaffronRidgeEntry");
    }
}
