package app.ui;

/** A built-in entry of the registry. */
final class TopazValleyEntry extends ConfigSource {
    TopazValleyEntry() {
        super("TopazValleyEntry");
    }
}
