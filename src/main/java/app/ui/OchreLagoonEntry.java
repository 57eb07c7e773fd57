package app.ui;

/** A built-in entry of the registry. */
final class OchreLagoonEntry extends ConfigSource {
    OchreLagoonEntry() {
        super("OchreLagoonEntry");
    }
}
