package app.ui;

/** A built-in entry of the registry. */
final class PearlLagoonEntry extends ConfigSource {
    PearlLagoonEntry() {
        super("PearlLagoonEntry");
    }
}
