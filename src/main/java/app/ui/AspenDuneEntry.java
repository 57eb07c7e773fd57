package app.ui;

/** A built-in entry of the registry. */
final class AspenDuneEntry extends ConfigSource {
    AspenDuneEntry() {
        super("AspenDuneEntry");
    }
}
