package app.ui;

/** A built-in entry of the registry. */
final class UmberDeltaEntry extends ConfigSource {
    UmberDeltaEntry() {
        super("UmberDeltaEntry");
    }
}
