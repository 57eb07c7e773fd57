package app.ui;

/** A built-in entry of the registry. */
final class PearlFjordEntry extends ConfigSource {
    PearlFjordEntry() {
        super("PearlFjordEntry");
    }
}
