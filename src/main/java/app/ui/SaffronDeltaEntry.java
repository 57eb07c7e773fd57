package app.ui;

/** A built-in entry of the registry. */
final class SaffronDeltaEntry extends ConfigSource {
    SaffronDeltaEntry() {
        super("SaffronDeltaEntry");
    }
}
