package app.ui;

/** A built-in entry of the registry. */
final class WillowMeadowEntry extends ConfigSource {
    WillowMeadowEntry() {
        super("WillowMeadowEntry");
    }
}
