package app.ui;

/** A built-in entry of the registry. */
final class FlintGlacierEntry extends ConfigSource {
    FlintGlacierEntry() {
        super("FlintGlacierEntry");
    }
}
