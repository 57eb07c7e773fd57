package app.ui;

/** A built-in entry of the registry. */
final class OchreReefEntry extends ConfigSource {
    OchreReefEntry() {
        super("OchreReefEntry");
    }
}
