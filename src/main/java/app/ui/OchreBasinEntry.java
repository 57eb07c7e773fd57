package app.ui;

/** A built-in entry of the registry. */
final class OchreBasinEntry extends ConfigSource {
    OchreBasinEntry() {
        super("OchreBasinEntry");
    }
}
