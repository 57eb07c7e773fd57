package app.ui;

/** A built-in entry of the registry. */
final class PearlGlacierEntry extends ConfigSource {
    PearlGlacierEntry() {
        super("PearlGlacierEntry");
    }
}
