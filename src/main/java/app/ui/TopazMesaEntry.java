package app.ui;

/** A built-in entry of the registry. */
final class TopazMesaEntry extends ConfigSource {
    TopazMesaEntry() {
        super("TopazMesaEntry");
    }
}
