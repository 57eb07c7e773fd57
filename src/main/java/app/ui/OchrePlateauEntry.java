package app.ui;

/** A built-in entry of the registry. */
final class OchrePlateauEntry extends ConfigSource {
    OchrePlateauEntry() {
        super("OchrePlateauEntry");
    }
}
