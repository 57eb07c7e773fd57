package app.ui;

/** A built-in entry of the registry. */
final class FlintMeadowEntry extends ConfigSource {
    FlintMeadowEntry() {
        super("FlintMeadowEntry");
    }
}
