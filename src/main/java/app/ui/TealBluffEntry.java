package app.ui;

/** A built-in entry of the registry. */
final class TealBluffEntry extends ConfigSource {
    TealBluffEntry() {
        super("TealBluffEntry");
    }
}
