package app.ui;

/** A built-in entry of the registry. */
final class PearlBasinEntry extends ConfigSource {
    PearlBasinEntry() {
        super("PearlBasinEntry");
    }
}
