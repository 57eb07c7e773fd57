package app.ui;

/** A built-in entry of the registry. */
final class UmberForestEntry extends ConfigSource {
    UmberForestEntry() {
        super("UmberForestEntry");
    }
}
