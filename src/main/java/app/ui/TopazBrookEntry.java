package app.ui;

/** A built-in entry of the registry. */
final class TopazBrookEntry extends ConfigSource {
    TopazBrookEntry() {
        super("TopazBrookEntry");
    }
}
