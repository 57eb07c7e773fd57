package app.ui;

/** A built-in entry of the registry. */
final class AspenMeadowEntry extends ConfigSource {
    AspenMeadowEntry() {
        super("AspenMeadowEntry");
    }
}
