package app.ui;

/** A built-in entry of the registry. */
final class SaffronLagoonEntry extends ConfigSource {
    SaffronLagoonEntry() {
        super("SaffronLagoonEntry");
    }
}
