package app.ui;

/** A built-in entry of the registry. */
final class OpalPrairieEntry extends ConfigSource {
    OpalPrairieEntry() {
        super("OpalPrairieEntry");
    }
}
