package app.ui;

/** A built-in entry of the registry. */
final class FlintSavannaEntry extends ConfigSource {
    FlintSavannaEntry() {
        super("FlintSavannaEntry");
    }
}
