package app.ui;

/** A built-in entry of the registry. */
final class ScarletFjordEntry extends ConfigSource {
    ScarletFjordEntry() {
        super("ScarletFjordEntry");
    }
}
