package app.ui;

/** A built-in entry of the registry. */
final class SlatePlateauEntry extends ConfigSource {
    SlatePlateauEntry() {
        super("SlatePlateauEntry");
    }
}
