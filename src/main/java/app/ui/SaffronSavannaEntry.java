package app.ui;

/** A built-in entry of the registry. */
final class SaffronSavannaEntry extends ConfigSource {
    SaffronSavannaEntry() {
        super("SaffronSavannaEntry");
    }
}
