package app.ui;

/** A built-in entry of the registry. */
final class GraniteRidgeEntry extends ConfigSource {
    GraniteRidgeEntry() {
        super("GraniteRidgeEntry");
    }
}
