package app.ui;

/** A built-in entry of the registry. */
final class GraniteReefEntry extends ConfigSource {
    GraniteReefEntry() {
        super("GraniteReefEntry");
    }
}
