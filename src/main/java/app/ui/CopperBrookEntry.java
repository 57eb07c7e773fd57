package app.ui;

/** A built-in entry of the registry. */
final class CopperBrookEntry extends ConfigSource {
    CopperBrookEntry() {
        super("CopperBrookEntry");
    }
}
