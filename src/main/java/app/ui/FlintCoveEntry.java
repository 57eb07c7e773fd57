package app.ui;

/** A built-in entry of the registry. */
final class FlintCoveEntry extends ConfigSource {
    FlintCoveEntry() {
        super("FlintCoveEntry");
    }
}
