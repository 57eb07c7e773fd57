package app.ui;

/** A built-in entry of the registry. */
final class MarbleTundraEntry extends ConfigSource {
    MarbleTundraEntry() {
        super("MarbleTundraEntry");
    }
}
