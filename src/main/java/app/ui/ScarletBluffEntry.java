package app.ui;

/** A built-in entry of the registry. */
final class ScarletBluffEntry extends ConfigSource {
    ScarletBluffEntry() {
        super("ScarletBluffEntry");
    }
}
