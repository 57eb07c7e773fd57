package app.ui;

/** A built-in entry of the registry. */
final class SaffronValleyEntry extends ConfigSource {
    SaffronValleyEntry() {
        super("SaffronValleyEntry");
    }
}
