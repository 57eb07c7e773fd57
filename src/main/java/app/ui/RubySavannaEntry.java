package app.ui;

/** A built-in entry of the registry. */
final class RubySavannaEntry extends ConfigSource {
    RubySavannaEntry() {
        super("RubySavannaEntry");
    }
}
