package app.ui;

/** A built-in entry of the registry. */
final class AspenGlacierEntry extends ConfigSource {
    AspenGlacierEntry() {
        super("AspenGlacierEntry");
    }
}
