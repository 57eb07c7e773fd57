package app.ui;

/** A built-in entry of the registry. */
final class OliveRidgeEntry extends ConfigSource {
    OliveRidgeEntry() {
        super("OliveRidgeEntry");
    }
}
