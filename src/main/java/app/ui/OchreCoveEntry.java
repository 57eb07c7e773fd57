package app.ui;

/** A built-in entry of the registry. */
final class OchreCoveEntry extends ConfigSource {
    OchreCoveEntry() {
        super("OchreCoveEntry");
    }
}
