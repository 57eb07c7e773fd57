package app.ui;

/** A built-in entry of the registry. */
final class SlateTundraEntry extends ConfigSource {
    SlateTundraEntry() {
        super("SlateTundraEntry");
    }
}
