package app.ui;

/** A built-in entry of the registry. */
final class CopperGlacierEntry extends ConfigSource {
    CopperGlacierEntry() {
        super("CopperGlacierEntry");
    }
}
