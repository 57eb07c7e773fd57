package app.ui;

/** A built-in entry of the registry. */
final class AspenFjordEntry extends ConfigSource {
    AspenFjordEntry() {
        super("AspenFjordEntry");
    }
}
