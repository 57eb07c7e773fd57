package app.ui;

/** A built-in entry of the registry. */
final class TealBasinEntry extends ConfigSource {
    TealBasinEntry() {
        super("TealBasinEntry");
    }
}
