package app.ui;

/** A built-in entry of the registry. */
final class IvoryCoveEntry extends ConfigSource {
    IvoryCoveEntry() {
        super("IvoryCoveEntry");
    }
}
