package app.ui;

/** A built-in entry of the registry. */
final class MarbleSavannaEntry extends ConfigSource {
    MarbleSavannaEntry() {
        super("MarbleSavannaEntry");
    }
}
