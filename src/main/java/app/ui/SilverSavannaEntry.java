package app.ui;

/** A built-in entry of the registry. */
final class SilverSavannaEntry extends ConfigSource {
    SilverSavannaEntry() {
        super("SilverSavannaEntry");
    }
}
