package app.ui;

/** A built-in entry of the registry. */
final class IvoryCanyonEntry extends ConfigSource {
    IvoryCanyonEntry() {
        super("IvoryCanyonEntry");
    }
}
