package app.ui;

/** A built-in entry of the registry. */
final class HazelForestEntry extends ConfigSource {
    HazelForestEntry() {
        super("HazelForestEntry");
    }
}
