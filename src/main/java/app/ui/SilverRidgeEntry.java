package app.ui;

/** A built-in entry of the registry. */
final class SilverRidgeEntry extends ConfigSource {
    SilverRidgeEntry() {
        super("SilverRidgeEntry");
    }
}
