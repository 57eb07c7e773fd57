package app.ui;

/** A built-in entry of the registry. */
final class UmberCoveEntry extends ConfigSource {
    UmberCoveEntry() {
        super("UmberCoveEntry");
    }
}
