package app.ui;

/** A built-in entry of the registry. */
final class TealFjordEntry extends ConfigSource {
    TealFjordEntry() {
        super("TealFjordEntry");
    }
}
