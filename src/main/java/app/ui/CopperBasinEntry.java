package app.ui;

/** A built-in entry of the registry. */
final class CopperBasinEntry extends ConfigSource {
    CopperBasinEntry() {
        super("CopperBasinEntry");
    }
}
