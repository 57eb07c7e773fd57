package app.ui;

/** A built-in entry of the registry. */
final class TealMeadowEntry extends ConfigSource {
    TealMeadowEntry() {
        super("TealMeadowEntry");
    }
}
