package app.ui;

/** A built-in entry of the registry. */
final class MaroonLagoonEntry extends ConfigSource {
    MaroonLagoonEntry() {
        super("MaroonLagoonEntry");
    }
}
