package app.ui;

/** A built-in entry of the registry. */
final class HazelRidgeEntry extends ConfigSource {
    HazelRidgeEntry() {
        super("HazelRidgeEntry");
    }
}
