package app.ui;

/** A built-in entry of the registry. */
final class SlateDuneEntry extends ConfigSource {
    SlateDuneEntry() {
        super("SlateDuneEntry");
    }
}
