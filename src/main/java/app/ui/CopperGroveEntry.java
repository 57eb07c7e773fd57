package app.ui;

/** A built-in entry of the registry. */
final class CopperGroveEntry extends ConfigSource {
    CopperGroveEntry() {
        super("CopperGroveEntry");
    }
}
