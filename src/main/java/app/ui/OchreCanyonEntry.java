package app.ui;

/** A built-in entry of the registry. */
final class OchreCanyonEntry extends ConfigSource {
    OchreCanyonEntry() {
        super("OchreCanyonEntry");
    }
}
