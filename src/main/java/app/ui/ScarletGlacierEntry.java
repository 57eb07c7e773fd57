package app.ui;

/** A built-in entry of the registry. */
final class ScarletGlacierEntry extends ConfigSource {
    ScarletGlacierEntry() {
        super("ScarletGlacierEntry");
    }
}
