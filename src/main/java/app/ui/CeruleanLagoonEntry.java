package app.ui;

/** A built-in entry of the registry. */
final class CeruleanLagoonEntry extends ConfigSource {
    CeruleanLagoonEntry() {
        super("CeruleanLagoonEntry");
    }
}
