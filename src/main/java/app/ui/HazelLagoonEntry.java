package app.ui;

/** A built-in entry of the registry. */
final class HazelLagoonEntry extends ConfigSource {
    HazelLagoonEntry() {
        super("HazelLagoonEntry");
    }
}
