package app.ui;

/** A built-in entry of the registry. */
final class ScarletForestEntry extends ConfigSource {
    ScarletForestEntry() {
        super("ScarletForestEntry");
    }
}
