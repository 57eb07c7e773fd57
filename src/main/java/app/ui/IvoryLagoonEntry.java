package app.ui;

/** A built-in entry of the registry. */
final class IvoryLagoonEntry extends ConfigSource {
    IvoryLagoonEntry() {
        super("IvoryLagoonEntry");
    }
}
