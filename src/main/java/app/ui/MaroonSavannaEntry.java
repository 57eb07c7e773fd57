package app.ui;

/** A built-in entry of the registry. */
final class MaroonSavannaEntry extends ConfigSource {
    MaroonSavannaEntry() {
        super("MaroonSavannaEntry");
    }
}
