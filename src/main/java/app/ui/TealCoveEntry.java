package app.ui;

/** A built-in entry of the registry. */
final class TealCoveEntry extends ConfigSource {
    TealCoveEntry() {
        super("TealCoveEntry");
    }
}
