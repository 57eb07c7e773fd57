package app.ui;

/** A built-in entry of the registry. */
final class TealForestEntry extends ConfigSource {
    TealForestEntry() {
        super("TealForestEntry");
    }
}
