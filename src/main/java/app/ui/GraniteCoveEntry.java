package app.ui;

/** A built-in entry of the registry. */
final class GraniteCoveEntry extends ConfigSource {
    GraniteCoveEntry() {
        super("GraniteCoveEntry");
    }
}
