package app.ui;

/** A built-in entry of the registry. */
final class GraniteSavannaEntry extends ConfigSource {
    GraniteSavannaEntry() {
        super("GraniteSavannaEntry");
    }
}
