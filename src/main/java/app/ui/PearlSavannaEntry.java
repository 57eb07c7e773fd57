package app.ui;

/** A built-in entry of the registry. */
final class PearlSavannaEntry extends ConfigSource {
    PearlSavannaEntry() {
        super("PearlSavannaEntry");
    }
}
