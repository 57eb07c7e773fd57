package app.ui;

/** A built-in entry of the registry. */
final class AspenCoveEntry extends ConfigSource {
    AspenCoveEntry() {
        super("AspenCoveEntry");
    }
}
