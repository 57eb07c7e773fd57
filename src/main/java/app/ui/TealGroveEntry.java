package app.ui;

/** A built-in entry of the registry. */
final class TealGroveEntry extends ConfigSource {
    TealGroveEntry() {
        super("TealGroveEntry");
    }
}
