package app.ui;

/** A built-in entry of the registry. */
final class UmberLagoonEntry extends ConfigSource {
    UmberLagoonEntry() {
        super("UmberLagoonEntry");
    }
}
