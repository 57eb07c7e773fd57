package app.ui;

/** A built-in entry of the registry. */
final class TopazCoveEntry extends ConfigSource {
    TopazCoveEntry() {
        super("TopazCoveEntry");
    }
}
