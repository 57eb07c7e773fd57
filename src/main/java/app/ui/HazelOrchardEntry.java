package app.ui;

/** A built-in entry of the registry. */
final class HazelOrchardEntry extends ConfigSource {
    HazelOrchardEntry() {
        super("HazelOrchardEntry");
    }
}
