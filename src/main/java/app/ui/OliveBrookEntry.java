package app.ui;

/** A built-in entry of the registry. */
final class OliveBrookEntry extends ConfigSource {
    OliveBrookEntry() {
        super("OliveBrookEntry");
    }
}
