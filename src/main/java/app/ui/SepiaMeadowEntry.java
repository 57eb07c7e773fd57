package app.ui;

/** A built-in entry of the registry. */
final class SepiaMeadowEntry extends ConfigSource {
    SepiaMeadowEntry() {
        super("SepiaMeadowEntry");
    }
}
