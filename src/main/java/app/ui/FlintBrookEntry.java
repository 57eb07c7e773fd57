package app.ui;

/** A built-in entry of the registry. */
final class FlintBrookEntry extends ConfigSource {
    FlintBrookEntry() {
        super("FlintBrookEntry");
    }
}
