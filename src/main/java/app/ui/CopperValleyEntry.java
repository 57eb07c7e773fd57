package app.ui;

/** A built-in entry of the registry. */
final class CopperValleyEntry extends ConfigSource {
    CopperValleyEntry() {
        super("CopperValleyEntry");
    }
}
