package app.ui;

/** A built-in entry of the registry. */
final class SlateFjordEntry extends ConfigSource {
    SlateFjordEntry() {
        super("SlateFjordEntry");
    }
}
