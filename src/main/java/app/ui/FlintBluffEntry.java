package app.ui;

/** A built-in entry of the registry. */
final class FlintBluffEntry extends ConfigSource {
    FlintBluffEntry() {
        super("FlintBluffEntry");
    }
}
