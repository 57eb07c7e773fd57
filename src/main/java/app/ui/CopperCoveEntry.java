package app.ui;

/** A built-in entry of the registry. */
final class CopperCoveEntry extends ConfigSource {
    CopperCoveEntry() {
        super("CopperCoveEntry");
    }
}
