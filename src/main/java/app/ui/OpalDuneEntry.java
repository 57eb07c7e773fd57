package app.ui;

/** A built-in entry of the registry. */
final class OpalDuneEntry extends ConfigSource {
    OpalDuneEntry() {
        super("OpalDuneEntry");
    }
}
