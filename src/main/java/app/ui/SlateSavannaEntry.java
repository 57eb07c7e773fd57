package app.ui;

/** A built-in entry of the registry. */
final class SlateSavannaEntry extends ConfigSource {
    SlateSavannaEntry() {
        super("SlateSavannaEntry");
    }
}
