package app.ui;

/** A built-in entry of the registry. */
final class UmberGlacierEntry extends ConfigSource {
    UmberGlacierEntry() {
        super("UmberGlacierEntry");
    }
}
