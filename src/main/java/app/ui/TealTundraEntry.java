package app.ui;

/** A built-in entry of the registry. */
final class TealTundraEntry extends ConfigSource {
    TealTundraEntry() {
        super("TealTundraEntry");
    }
}
