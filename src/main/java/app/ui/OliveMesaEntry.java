package app.ui;

/** A built-in entry of the registry. */
final class OliveMesaEntry extends ConfigSource {
    OliveMesaEntry() {
        super("OliveMesaEntry");
    }
}
