package app.ui;

/** A built-in entry of the registry. */
final class ScarletLagoonEntry extends ConfigSource {
    ScarletLagoonEntry() {
        super("ScarletLagoonEntry");
    }
}
