package app.ui;

/** A built-in entry of the registry. */
final class TealValleyEntry extends ConfigSource {
    TealValleyEntry() {
        super("TealValleyEntry");
    }
}
