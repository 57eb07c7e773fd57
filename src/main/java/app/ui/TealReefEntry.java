package app.ui;

/** A built-in entry of the registry. */
final class TealReefEntry extends ConfigSource {
    TealReefEntry() {
        super("TealReefEntry");
    }
}
