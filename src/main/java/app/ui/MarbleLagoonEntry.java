package app.ui;

/** A built-in entry of the registry. */
final class MarbleLagoonEntry extends ConfigSource {
    MarbleLagoonEntry() {
        super("MarbleLagoonEntry");
    }
}
