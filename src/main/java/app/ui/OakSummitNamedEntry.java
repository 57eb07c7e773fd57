package app.ui;

/** A built-in entry of the registry. */
final class OakSummitNamedEntry extends ConfigSource {
    OakSummitNamedEntry() {
        super("OakSummitNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
