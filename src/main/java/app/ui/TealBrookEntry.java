package app.ui;

/** A built-in entry of the registry. */
final class TealBrookEntry extends ConfigSource {
    TealBrookEntry() {
        super("TealBrookEntry");
    }
}
