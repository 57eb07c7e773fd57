package app.ui;

/** A built-in entry of the registry. */
final class OchreFjordEntry extends ConfigSource {
    OchreFjordEntry() {
        super("OchreFjordEntry");
    }
}
