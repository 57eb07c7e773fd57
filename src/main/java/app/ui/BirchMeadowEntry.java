package app.ui;

/** A built-in entry of the registry. */
final class BirchMeadowEntry extends ConfigSource {
    BirchMeadowEntry() {
        super("BirchMeadowEntry");
    }
}
