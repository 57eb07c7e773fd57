package app.ui;

/** A built-in entry of the registry. */
final class UmberOrchardEntry extends ConfigSource {
    UmberOrchardEntry() {
        super("UmberOrchardEntry");
    }
}
