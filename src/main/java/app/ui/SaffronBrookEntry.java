package app.ui;

/** A built-in entry of the registry. */
final class SaffronBrookEntry extends ConfigSource {
    SaffronBrookEntry() {
        super("SaffronBrookEntry");
    }
}
