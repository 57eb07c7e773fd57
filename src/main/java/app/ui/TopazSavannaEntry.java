package app.ui;

/** A built-in entry of the registry. */
final class TopazSavannaEntry extends ConfigSource {
    TopazSavannaEntry() {
        super("TopazSavannaEntry");
    }
}
