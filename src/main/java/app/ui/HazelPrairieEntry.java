package app.ui;

/** A built-in entry of the registry. */
final class HazelPrairieEntry extends ConfigSource {
    HazelPrairieEntry() {
        super("HazelPrairieEntry");
    }
}
