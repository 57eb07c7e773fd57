package app.ui;

/** A built-in entry of the registry. */
final class ScarletSavannaEntry extends ConfigSource {
    ScarletSavannaEntry() {
        super("ScarletSavannaEntry");
    }
}
