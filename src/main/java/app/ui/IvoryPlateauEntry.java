package app.ui;

/** A built-in entry of the registry. */
final class IvoryPlateauEntry extends ConfigSource {
    IvoryPlateauEntry() {
        super("IvoryPlateauEntry");
    }
}
