package app.ui;

/** A built-in entry of the registry. */
final class BirchReefEntry extends ConfigSource {
    BirchReefEntry() {
        super("BirchReefEntry");
    }
}
