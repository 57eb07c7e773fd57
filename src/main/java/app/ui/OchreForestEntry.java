package app.ui;

/** A built-in entry of the registry. */
final class OchreForestEntry extends ConfigSource {
    OchreForestEntry() {
        super("OchreForestEntry");
    }
}
