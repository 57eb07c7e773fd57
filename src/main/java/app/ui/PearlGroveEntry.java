package app.ui;

/** A built-in entry of the registry. */
final class PearlGroveEntry extends ConfigSource {
    PearlGroveEntry() {
        super("PearlGroveEntry");
    }
}
