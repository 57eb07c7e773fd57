package app.ui;

/** A built-in entry of the registry. */
final class SlateMesaEntry extends ConfigSource {
    SlateMesaEntry() {
        super("SlateMesaEntry");
    }
}
