package app.ui;

/** A built-in entry of the registry. */
final class CopperForestEntry extends ConfigSource {
    CopperForestEntry() {
        super("CopperForestEntry");
    }
}
