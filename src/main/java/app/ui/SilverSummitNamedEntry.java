package app.ui;

/** A built-in entry of the registry. */
final class SilverSummitNamedEntry extends ConfigSource {
    SilverSummitNamedEntry() {
        super("SilverSummitNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
