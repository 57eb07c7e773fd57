package app.ui;

/** A built-in entry of the registry. */
final class OchreSavannaEntry extends ConfigSource {
    OchreSavannaEntry() {
        super("OchreSavannaEntry");
    }
}
