package app.ui;

/** A built-in entry of the registry. */
final class AspenRidgeEntry extends ConfigSource {
    AspenRidgeEntry() {
        super("AspenRidgeEntry");
    }
}
