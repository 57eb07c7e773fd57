package app.ui;

/** A built-in entry of the registry. */
final class BirchSavannaEntry extends ConfigSource {
    BirchSavannaEntry() {
        super("BirchSavannaEntry");
    }
}
