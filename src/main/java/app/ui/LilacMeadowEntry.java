package app.ui;

/** A built-in entry of the registry. */
final class LilacMeadowEntry extends ConfigSource {
    LilacMeadowEntry() {
        super("LilacMeadowEntry");
    }
}
