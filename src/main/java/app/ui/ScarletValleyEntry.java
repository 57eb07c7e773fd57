package app.ui;

/** A built-in entry of the registry. */
final class ScarletValleyEntry extends ConfigSource {
    ScarletValleyEntry() {
        super("ScarletValleyEntry");
    }
}
