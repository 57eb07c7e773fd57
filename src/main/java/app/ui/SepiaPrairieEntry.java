package app.ui;

/** A built-in entry of the registry. */
final class SepiaPrairieEntry extends ConfigSource {
    SepiaPrairieEntry() {
        super("SepiaPrairieEntry");
    }
}
