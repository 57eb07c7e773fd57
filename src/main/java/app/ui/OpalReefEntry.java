package app.ui;

/** A built-in entry of the registry. */
final class OpalReefEntry extends ConfigSource {
    OpalReefEntry() {
        super("OpalReefEntry");
    }
}
