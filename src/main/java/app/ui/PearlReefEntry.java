package app.ui;

/** A built-in entry of the registry. */
final class PearlReefEntry extends ConfigSource {
    PearlReefEntry() {
        super("PearlReefEntry");
    }
}
