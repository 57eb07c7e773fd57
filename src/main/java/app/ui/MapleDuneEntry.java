package app.ui;

/** A built-in entry of the registry. */
final class MapleDuneEntry extends ConfigSource {
    MapleDuneEntry() {
        super("MapleDuneEntry");
    }
}
