package app.ui;

/** A built-in entry of the registry. */
final class IvoryDuneEntry extends ConfigSource {
    IvoryDuneEntry() {
        super("IvoryDuneEntry");
    }
}
