package app.ui;

/** A built-in entry of the registry. */
final class UmberBasinEntry extends ConfigSource {
    UmberBasinEntry() {
        super("UmberBasinEntry");
    }
}
