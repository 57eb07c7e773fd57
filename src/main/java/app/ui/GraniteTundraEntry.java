package app.ui;

/** A built-in entry of the registry. */
final class GraniteTundraEntry extends ConfigSource {
    GraniteTundraEntry() {
        super("GraniteTundraEntry");
    }
}
