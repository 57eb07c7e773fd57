package app.ui;

/** A built-in entry of the registry. */
final class TealLagoonEntry extends ConfigSource {
    TealLagoonEntry() {
        super("TealLagoonEntry");
    }
}
