package app.ui;

/** A built-in entry of the registry. */
final class FlintDeltaEntry extends ConfigSource {
    FlintDeltaEntry() {
        super("FlintDeltaEntry");
    }
}
