package app.ui;

/** A built-in entry of the registry. */
final class BirchMesaEntry extends ConfigSource {
    BirchMesaEntry() {
        super("BirchMesaEntry");
    }
}
