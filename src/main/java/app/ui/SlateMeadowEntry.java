package app.ui;

/** A built-in entry of the registry. */
final class SlateMeadowEntry extends ConfigSource {
    SlateMeadowEntry() {
        super("SlateMeadowEntry");
    }
}
