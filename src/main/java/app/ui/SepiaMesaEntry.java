package app.ui;

/** A built-in entry of the registry. */
final class SepiaMesaEntry extends ConfigSource {
    SepiaMesaEntry() {
        super("SepiaMesaEntry");
    }
}
