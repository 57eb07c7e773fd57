package app.ui;

/** A built-in entry of the registry. */
final class SlateCoveEntry extends ConfigSource {
    SlateCoveEntry() {
        super("SlateCoveEntry");
    }
}
