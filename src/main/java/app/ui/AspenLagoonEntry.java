package app.ui;

/** A built-in entry of the registry. */
final class AspenLagoonEntry extends ConfigSource {
    AspenLagoonEntry() {
        super("AspenLagoonEntry");
    }
}
