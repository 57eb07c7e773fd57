package app.ui;

/** A built-in entry of the registry. */
final class UmberDuneEntry extends ConfigSource {
    UmberDuneEntry() {
        super("UmberDuneEntry");
    }
}
