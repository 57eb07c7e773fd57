package app.ui;

/** A built-in entry of the registry. */
final class CopperMeadowEntry extends ConfigSource {
    CopperMeadowEntry() {
        super("CopperMeadowEntry");
    }
}
