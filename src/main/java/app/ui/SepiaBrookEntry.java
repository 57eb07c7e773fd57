package app.ui;

/** A built-in entry of the registry. */
final class SepiaBrookEntry extends ConfigSource {
    SepiaBrookEntry() {
        super("SepiaBrookEntry");
    }
}
