package app.ui;

/** A built-in entry of the registry. */
final class AspenTundraEntry extends ConfigSource {
    AspenTundraEntry() {
        super("AspenTundraEntry");
    }
}
