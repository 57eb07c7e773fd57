package app.ui;

/** A built-in entry of the registry. */
final class PearlMeadowEntry extends ConfigSource {
    PearlMeadowEntry() {
        super("PearlMeadowEntry");
    }
}
