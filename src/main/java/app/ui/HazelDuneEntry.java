package app.ui;

/** A built-in entry of the registry. */
final class HazelDuneEntry extends ConfigSource {
    HazelDuneEntry() {
        super("HazelDuneEntry");
    }
}
