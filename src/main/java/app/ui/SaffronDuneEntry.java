package app.ui;

/** A built-in entry of the registry. */
final class SaffronDuneEntry extends ConfigSource {
    SaffronDuneEntry() {
        super("SaffronDuneEntry");
    }
}
