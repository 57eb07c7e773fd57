package app.ui;

/** A built-in entry of the registry. */
final class AspenBasinEntry extends ConfigSource {
    AspenBasinEntry() {
        super("AspenBasinEntry");
    }
}
