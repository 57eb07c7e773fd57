package app.ui;

/** A built-in entry of the registry. */
final class MapleDeltaEntry extends ConfigSource {
    MapleDeltaEntry() {
        super("MapleDeltaEntry");
    }
}
