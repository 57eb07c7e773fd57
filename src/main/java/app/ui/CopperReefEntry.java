package app.ui;

/** A built-in entry of the registry. */
final class CopperReefEntry extends ConfigSource {
    CopperReefEntry() {
        super("CopperReefEntry");
    }
}
