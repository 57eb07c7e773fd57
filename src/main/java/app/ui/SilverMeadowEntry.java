package app.ui;

/** A built-in entry of the registry. */
final class SilverMeadowEntry extends ConfigSource {
    SilverMeadowEntry() {
        super("SilverMeadowEntry");
    }
}
