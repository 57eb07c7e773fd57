package app.ui;

/** A built-in entry of the registry. */
final class RussetLagoonEntry extends ConfigSource {
    RussetLagoonEntry() {
        super("RussetLagoonEntry");
    }
}
