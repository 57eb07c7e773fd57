package app.ui;

/** A built-in entry of the registry. */
final class HazelGroveEntry extends ConfigSource {
    HazelGroveEntry() {
        super("HazelGroveEntry");
    }
}
