package app.ui;

/** A built-in entry of the registry. */
final class SilverGlacierEntry extends ConfigSource {
    SilverGlacierEntry() {
        super("SilverGlacierEntry");
    }
}
