package app.ui;

/** A built-in entry of the registry. */
final class SaffronForestEntry extends ConfigSource {
    SaffronForestEntry() {
        super("SaffronForestEntry");
    }
}
