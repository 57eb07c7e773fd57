package app.ui;

/** A built-in entry of the registry. */
final class OchreTundraEntry extends ConfigSource {
    OchreTundraEntry() {
        super("OchreTundraEntry");
    }
}
