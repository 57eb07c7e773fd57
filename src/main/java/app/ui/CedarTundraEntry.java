package app.ui;

/** A built-in entry of the registry. */
final class CedarTundraEntry extends ConfigSource {
    CedarTundraEntry() {
        super("CedarTundraEntry");
    }
}
