package app.ui;

/** A built-in entry of the registry. */
final class JadeSavannaEntry extends ConfigSource {
    JadeSavannaEntry() {
        super("JadeSavannaEntry");
    }
}
