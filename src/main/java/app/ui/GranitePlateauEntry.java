package app.ui;

/** A built-in entry of the registry. */
final class GranitePlateauEntry extends ConfigSource {
    GranitePlateauEntry() {
        super("GranitePlateauEntry");
    }
}
