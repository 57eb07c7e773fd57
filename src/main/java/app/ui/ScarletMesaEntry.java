package app.ui;

/** A built-in entry of the registry. */
final class ScarletMesaEntry extends ConfigSource {
    ScarletMesaEntry() {
        super("ScarletMesaEntry");
    }
}
