package app.ui;

/** A built-in entry of the registry. */
final class UmberMeadowEntry extends ConfigSource {
    UmberMeadowEntry() {
        super("UmberMeadowEntry");
    }
}
