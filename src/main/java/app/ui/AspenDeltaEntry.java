package app.ui;

/** A built-in entry of the registry. */
final class AspenDeltaEntry extends ConfigSource {
    AspenDeltaEntry() {
        super("AspenDeltaEntry");
    }
}
