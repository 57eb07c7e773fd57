package app.ui;

/** A built-in entry of the registry. */
final class FlintLagoonEntry extends ConfigSource {
    FlintLagoonEntry() {
        super("FlintLagoonEntry");
    }
}
