package app.ui;

/** A built-in entry of the registry. */
final class MarbleFjordEntry extends ConfigSource {
    MarbleFjordEntry() {
        super("MarbleFjordEntry");
    }
}
