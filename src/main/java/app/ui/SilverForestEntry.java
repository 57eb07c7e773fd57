package app.ui;

/** A built-in entry of the registry. */
final class SilverForestEntry extends ConfigSource {
    SilverForestEntry() {
        super("SilverForestEntry");
    }
}
