package app.ui;

/** A built-in entry of the registry. */
final class BirchCoveEntry extends ConfigSource {
    BirchCoveEntry() {
        super("BirchCoveEntry");
    }
}
