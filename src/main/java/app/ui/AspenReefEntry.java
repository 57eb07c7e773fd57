package app.ui;

/** A built-in entry of the registry. */
final class AspenReefEntry extends ConfigSource {
    AspenReefEntry() {
        super("AspenReefEntry");
    }
}
