package app.ui;

/** A built-in entry of the registry. */
final class CopperFjordEntry extends ConfigSource {
    CopperFjordEntry() {
        super("CopperFjordEntry");
    }
}
