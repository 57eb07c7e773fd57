package app.ui;

/** A built-in entry of the registry. */
final class ScarletReefEntry extends ConfigSource {
    ScarletReefEntry() {
        super("ScarletReefEntry");
    }
}
