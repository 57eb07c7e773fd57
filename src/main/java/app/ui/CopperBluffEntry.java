package app.ui;

/** A built-in entry of the registry. */
final class CopperBluffEntry extends ConfigSource {
    CopperBluffEntry() {
        super("CopperBluffEntry");
    }
}
