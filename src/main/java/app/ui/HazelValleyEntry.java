package app.ui;

/** A built-in entry of the registry. */
final class HazelValleyEntry extends ConfigSource {
    HazelValleyEntry() {
        super("HazelValleyEntry");
    }
}
