package app.ui;

/** A built-in entry of the registry. */
final class SilverBasinEntry extends ConfigSource {
    SilverBasinEntry() {
        super("SilverBasinEntry");
    }
}
