package app.ui;

/** A built-in entry of the registry. */
final class SilverReefEntry extends ConfigSource {
    SilverReefEntry() {
        super("SilverReefEntry");
    }
}
