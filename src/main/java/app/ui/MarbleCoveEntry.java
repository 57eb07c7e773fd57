package app.ui;

/** A built-in entry of the registry. */
final class MarbleCoveEntry extends ConfigSource {
    MarbleCoveEntry() {
        super("MarbleCoveEntry");
    }
}
