package app.ui;

/** A built-in entry of the registry. */
final class MaroonFjordEntry extends ConfigSource {
    MaroonFjordEntry() {
        super("MaroonFjordEntry");
    }
}
