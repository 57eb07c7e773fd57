package app.ui;

/** A built-in entry of the registry. */
final class HazelTundraEntry extends ConfigSource {
    HazelTundraEntry() {
        super("HazelTundraEntry");
    }
}
