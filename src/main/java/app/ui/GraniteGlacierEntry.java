package app.ui;

/** A built-in entry of the registry. */
final class GraniteGlacierEntry extends ConfigSource {
    GraniteGlacierEntry() {
        super("GraniteGlacierEntry");
    }
}
