package app.ui;

/** A built-in entry of the registry. */
final class AspenBrookEntry extends ConfigSource {
    AspenBrookEntry() {
        super("AspenBrookEntry");
    }
}
