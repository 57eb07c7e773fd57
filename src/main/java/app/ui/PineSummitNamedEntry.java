package app.ui;

/** A built-in entry of the registry. */
final class PineSummitNamedEntry extends ConfigSource {
    PineSummitNamedEntry() {
        super("PineSummitNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
