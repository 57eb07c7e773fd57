package app.ui;

/** A built-in entry of the registry. */
final class CedarBasinEntry extends ConfigSource {
    CedarBasinEntry() {
        super("CedarBasinEntry");
    }
}
