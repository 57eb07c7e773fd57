package app.ui;

/** A built-in entry of the registry. */
final class CedarLagoonEntry extends ConfigSource {
    CedarLagoonEntry() {
        super("CedarLagoonEntry");
    }
}
