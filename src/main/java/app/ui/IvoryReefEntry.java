package app.ui;

/** A built-in entry of the registry. */
final class IvoryReefEntry extends ConfigSource {
    IvoryReefEntry() {
        super("IvoryReefEntry");
    }
}
