package app.ui;

/** A built-in entry of the registry. */
final class HazelIslandEntry extends ConfigSource {
    HazelIslandEntry() {
        super("HazelIslandEntry");
    }
}
