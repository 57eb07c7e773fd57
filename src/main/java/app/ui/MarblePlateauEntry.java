package app.ui;

/** A built-in entry of the registry. */
final class MarblePlateauEntry extends ConfigSource {
    MarblePlateauEntry() {
        super("MarblePlateauEntry");
    }
}
