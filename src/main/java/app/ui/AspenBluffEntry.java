package app.ui;

/** A built-in entry of the registry. */
final class AspenBluffEntry extends ConfigSource {
    AspenBluffEntry() {
        super("AspenBluffEntry");
    }
}
