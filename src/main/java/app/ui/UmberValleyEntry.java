package app.ui;

/** A built-in entry of the registry. */
final class UmberValleyEntry extends ConfigSource {
    UmberValleyEntry() {
        super("UmberValleyEntry");
    }
}
