package app.ui;

/** A built-in entry of the registry. */
final class CedarFjordEntry extends ConfigSource {
    CedarFjordEntry() {
        super("CedarFjordEntry");
    }
}
