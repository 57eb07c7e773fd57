package app.ui;

/** A built-in entry of the registry. */
final class SlateDeltaEntry extends ConfigSource {
    SlateDeltaEntry() {
        super("SlateDeltaEntry");
    }
}
