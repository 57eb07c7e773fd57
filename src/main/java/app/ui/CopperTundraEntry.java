package app.ui;

/** A built-in entry of the registry. */
final class CopperTundraEntry extends ConfigSource {
    CopperTundraEntry() {
        super("CopperTundraEntry");
    }
}
