package app.ui;

/** A built-in entry of the registry. */
final class SilverBluffEntry extends ConfigSource {
    SilverBluffEntry() {
        super("SilverBluffEntry");
    }
}
