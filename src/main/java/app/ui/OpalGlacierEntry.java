package app.ui;

/** A built-in entry of the registry. */
final class OpalGlacierEntry extends ConfigSource {
    OpalGlacierEntry() {
        super("OpalGlacierEntry");
    }
}
