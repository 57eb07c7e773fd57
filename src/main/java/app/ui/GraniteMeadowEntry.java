package app.ui;

/** A built-in entry of the registry. */
final class GraniteMeadowEntry extends ConfigSource {
    GraniteMeadowEntry() {
        super("GraniteMeadowEntry");
    }
}
