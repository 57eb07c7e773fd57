package app.ui;

/** A built-in entry of the registry. */
final class OchreGlacierEntry extends ConfigSource {
    OchreGlacierEntry() {
        super("OchreGlacierEntry");
    }
}
