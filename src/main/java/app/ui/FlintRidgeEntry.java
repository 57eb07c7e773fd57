package app.ui;

/** A built-in entry of the registry. */
final class FlintRidgeEntry extends ConfigSource {
    FlintRidgeEntry() {
        super("FlintRidgeEntry");
    }
}
