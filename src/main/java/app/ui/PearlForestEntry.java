package app.ui;

/** A built-in entry of the registry. */
final class PearlForestEntry extends ConfigSource {
    PearlForestEntry() {
        super("PearlForestEntry");
    }
}
