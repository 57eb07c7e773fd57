package app.ui;

/** A built-in entry of the registry. */
final class RussetSavannaEntry extends ConfigSource {
    RussetSavannaEntry() {
        super("RussetSavannaEntry");
    }
}
