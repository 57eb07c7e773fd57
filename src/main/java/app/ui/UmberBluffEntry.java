package app.ui;

/** A built-in entry of the registry. */
final class UmberBluffEntry extends ConfigSource {
    UmberBluffEntry() {
        super("UmberBluffEntry");
    }
}
