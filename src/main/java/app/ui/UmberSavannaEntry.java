package app.ui;

/** A built-in entry of the registry. */
final class UmberSavannaEntry extends ConfigSource {
    UmberSavannaEntry() {
        super("UmberSavannaEntry");
    }
}
