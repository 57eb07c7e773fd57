package app.ui;

/** A built-in entry of the registry. */
final class WillowLagoonEntry extends ConfigSource {
    WillowLagoonEntry() {
        super("WillowLagoonEntry");
    }
}
