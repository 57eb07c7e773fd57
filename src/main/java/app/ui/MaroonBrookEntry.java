package app.ui;

/** A built-in entry of the registry. */
final class MaroonBrookEntry extends ConfigSource {
    MaroonBrookEntry() {
        super("MaroonBrookEntry");
    }
}
