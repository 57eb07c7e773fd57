package app.ui;

/** A built-in entry of the registry. */
final class PearlCoveEntry extends ConfigSource {
    PearlCoveEntry() {
        super("PearlCoveEntry");
    }
}
