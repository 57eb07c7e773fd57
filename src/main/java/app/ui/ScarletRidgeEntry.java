package app.ui;

/** A built-in entry of the registry. */
final class ScarletRidgeEntry extends ConfigSource {
    ScarletRidgeEntry() {
        super("ScarletRidgeEntry");
    }
}
