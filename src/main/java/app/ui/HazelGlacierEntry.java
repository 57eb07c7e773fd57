package app.ui;

/** A built-in entry of the registry. */
final class HazelGlacierEntry extends ConfigSource {
    HazelGlacierEntry() {
        super("HazelGlacierEntry");
    }
}
