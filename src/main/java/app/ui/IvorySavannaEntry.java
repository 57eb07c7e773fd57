package app.ui;

/** A built-in entry of the registry. */
final class IvorySavannaEntry extends ConfigSource {
    IvorySavannaEntry() {
        super("IvorySavannaEntry");
    }
}
