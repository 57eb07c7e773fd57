package app.ui;

/** A built-in entry of the registry. */
final class SlateGlacierEntry extends ConfigSource {
    SlateGlacierEntry() {
        super("SlateGlacierEntry");
    }
}
