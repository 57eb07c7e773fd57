package app.ui;

/** A built-in entry of the registry. */
final class ScarletMeadowEntry extends ConfigSource {
    ScarletMeadowEntry() {
        super("ScarletMeadowEntry");
    }
}
