package app.ui;

/** A built-in entry of the registry. */
final class JadeMesaEntry extends ConfigSource {
    JadeMesaEntry() {
        super("JadeMesaEntry");
    }
}
