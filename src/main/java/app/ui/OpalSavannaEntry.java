package app.ui;

/** A built-in entry of the registry. */
final class OpalSavannaEntry extends ConfigSource {
    OpalSavannaEntry() {
        super("OpalSavannaEntry");
    }
}
