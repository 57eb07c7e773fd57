package app.ui;

/** A built-in entry of the registry. */
final class TopazLagoonEntry extends ConfigSource {
    TopazLagoonEntry() {
        super("TopazLagoonEntry");
    }
}
