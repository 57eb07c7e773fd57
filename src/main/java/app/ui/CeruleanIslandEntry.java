package app.ui;

/** A built-in entry of the registry. */
final class CeruleanIslandEntry extends ConfigSource {
    CeruleanIslandEntry() {
        super("CeruleanIslandEntry");
    }
}
