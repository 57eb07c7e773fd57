package app.ui;

/** A built-in entry of the registry. */
final class JadeBrookEntry extends ConfigSource {
    JadeBrookEntry() {
        super("JadeBrookEntry");
    }
}
