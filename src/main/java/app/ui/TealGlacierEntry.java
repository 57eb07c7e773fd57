package app.ui;

/** A built-in entry of the registry. */
final class TealGlacierEntry extends ConfigSource {
    TealGlacierEntry() {
        super("TealGlacierEntry");
    }
}
