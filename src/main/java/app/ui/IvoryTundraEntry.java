package app.ui;

/** A built-in entry of the registry. */
final class IvoryTundraEntry extends ConfigSource {
    IvoryTundraEntry() {
        super("IvoryTundraEntry");
    }
}
