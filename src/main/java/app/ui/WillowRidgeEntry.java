package app.ui;

/** A built-in entry of the registry. */
final class WillowRidgeEntry extends ConfigSource {
    WillowRidgeEntry() {
        super("WillowRidgeEntry");
    }
}
