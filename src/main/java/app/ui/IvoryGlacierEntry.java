package app.ui;

/** A built-in entry of the registry. */
final class IvoryGlacierEntry extends ConfigSource {
    IvoryGlacierEntry() {
        super("IvoryGlacierEntry");
    }
}
