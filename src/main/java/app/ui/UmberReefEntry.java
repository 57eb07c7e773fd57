package app.ui;

/** A built-in entry of the registry. */
final class UmberReefEntry extends ConfigSource {
    UmberReefEntry() {
        super("UmberReefEntry");
    }
}
