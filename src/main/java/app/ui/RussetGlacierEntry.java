package app.ui;

/** A built-in entry of the registry. */
final class RussetGlacierEntry extends ConfigSource {
    RussetGlacierEntry() {
        super("RussetGlacierEntry");
    }
}
