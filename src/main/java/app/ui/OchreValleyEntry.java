package app.ui;

/** A built-in entry of the registry. */
final class OchreValleyEntry extends ConfigSource {
    OchreValleyEntry() {
        super("OchreValleyEntry");
    }
}
