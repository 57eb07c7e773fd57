package app.ui;

/** A built-in entry of the registry. */
final class CopperSavannaEntry extends ConfigSource {
    CopperSavannaEntry() {
        super("CopperSavannaEntry");
    }
}
