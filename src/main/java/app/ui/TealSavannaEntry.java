package app.ui;

/** A built-in entry of the registry. */
final class TealSavannaEntry extends ConfigSource {
    TealSavannaEntry() {
        super("TealSavannaEntry");
    }
}
