package app.ui;

/** A built-in entry of the registry. */
final class PineHarborNamedEntry extends ConfigSource {
    PineHarborNamedEntry() {
        super("PineHarborNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
