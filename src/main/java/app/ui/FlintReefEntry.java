package app.ui;

/** A built-in entry of the registry. */
final class FlintReefEntry extends ConfigSource {
    FlintReefEntry() {
        super("FlintReefEntry");
    }
}
