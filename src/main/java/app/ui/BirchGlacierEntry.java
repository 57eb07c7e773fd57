package app.ui;

/** A built-in entry of the registry. */
final class BirchGlacierEntry extends ConfigSource {
    BirchGlacierEntry() {
        super("BirchGlacierEntry");
    }
}
