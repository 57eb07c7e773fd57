package app.ui;

/** A built-in entry of the registry. */
final class OchreBluffEntry extends ConfigSource {
    OchreBluffEntry() {
        super("OchreBluffEntry");
    }
}
