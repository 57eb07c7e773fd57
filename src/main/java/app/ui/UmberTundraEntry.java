package app.ui;

/** A built-in entry of the registry. */
final class UmberTundraEntry extends ConfigSource {
    UmberTundraEntry() {
        super("UmberTundraEntry");
    }
}
