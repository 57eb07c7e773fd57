package app.ui;

/** A built-in entry of the registry. */
final class CedarPrairieEntry extends ConfigSource {
    CedarPrairieEntry() {
        super("CedarPrairieEntry");
    }
}
