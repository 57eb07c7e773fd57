package app.ui;

/** A built-in entry of the registry. */
final class SaffronBluffEntry extends ConfigSource {
    SaffronBluffEntry() {
        super("SaffronBluffEntry");
    }
}
