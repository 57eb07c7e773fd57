package app.ui;

/** A built-in entry of the registry. */
final class HazelMeadowEntry extends ConfigSource {
    HazelMeadowEntry() {
        super("HazelMeadowEntry");
    }
}
