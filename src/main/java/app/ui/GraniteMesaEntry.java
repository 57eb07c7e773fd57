package app.ui;

/** A built-in entry of the registry. */
final class GraniteMesaEntry extends ConfigSource {
    GraniteMesaEntry() {
        super("GraniteMesaEntry");
    }
}
