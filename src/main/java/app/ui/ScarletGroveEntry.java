package app.ui;

/** A built-in entry of the registry. */
final class ScarletGroveEntry extends ConfigSource {
    ScarletGroveEntry() {
        super("ScarletGroveEntry");
    }
}
