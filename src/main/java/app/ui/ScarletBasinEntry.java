package app.ui;

/** A built-in entry of the registry. */
final class ScarletBasinEntry extends ConfigSource {
    ScarletBasinEntry() {
        super("ScarletBasinEntry");
    }
}
