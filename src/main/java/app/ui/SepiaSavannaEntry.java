package app.ui;

/** A built-in entry of the registry. */
final class SepiaSavannaEntry extends ConfigSource {
    SepiaSavannaEntry() {
        super("SepiaSavannaEntry");
    }
}
