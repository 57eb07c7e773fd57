package app.ui;

/** A built-in entry of the registry. */
final class RussetMesaEntry extends ConfigSource {
    RussetMesaEntry() {
        super("RussetMesaEntry");
    }
}
