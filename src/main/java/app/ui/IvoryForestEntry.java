package app.ui;

/** A built-in entry of the registry. */
final class IvoryForestEntry extends ConfigSource {
    IvoryForestEntry() {
        super("IvoryForestEntry");
    }
}
