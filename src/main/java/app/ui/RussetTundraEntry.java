package app.ui;

/** A built-in entry of the registry. */
final class RussetTundraEntry extends ConfigSource {
    RussetTundraEntry() {
        super("RussetTundraEntry");
    }
}
