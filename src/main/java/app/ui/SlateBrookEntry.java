package app.ui;

/** A built-in entry of the registry. */
final class SlateBrookEntry extends ConfigSource {
    SlateBrookEntry() {
        super("SlateBrookEntry");
    }
}
