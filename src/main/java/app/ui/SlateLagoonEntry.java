package app.ui;

/** A built-in entry of the registry. */
final class SlateLagoonEntry extends ConfigSource {
    SlateLagoonEntry() {
        super("SlateLagoonEntry");
    }
}
