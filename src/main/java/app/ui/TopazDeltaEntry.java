package app.ui;

/** A built-in entry of the registry. */
final class TopazDeltaEntry extends ConfigSource {
    TopazDeltaEntry() {
        super("TopazDeltaEntry");
    }
}
