package app.ui;

/** A built-in entry of the registry. */
final class MaroonGlacierEntry extends ConfigSource {
    MaroonGlacierEntry() {
        super("MaroonGlacierEntry");
    }
}
