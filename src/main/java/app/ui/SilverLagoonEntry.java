package app.ui;

/** A built-in entry of the registry. */
final class SilverLagoonEntry extends ConfigSource {
    SilverLagoonEntry() {
        super("SilverLagoonEntry");
    }
}
