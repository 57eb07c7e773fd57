package app.ui;

/** A built-in entry of the registry. */
final class MaroonMeadowEntry extends ConfigSource {
    MaroonMeadowEntry() {
        super("MaroonMeadowEntry");
    }
}
