package app.ui;

/** A built-in entry of the registry. */
final class SilverMesaEntry extends ConfigSource {
    SilverMesaEntry() {
        super("SilverMesaEntry");
    }
}
