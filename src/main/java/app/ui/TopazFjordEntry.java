package app.ui;

/** A built-in entry of the registry. */
final class TopazFjordEntry extends ConfigSource {
    TopazFjordEntry() {
        super("TopazFjordEntry");
    }
}
