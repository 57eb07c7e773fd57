package app.ui;

/** A built-in entry of the registry. */
final class SaffronGlacierEntry extends ConfigSource {
    SaffronGlacierEntry() {
        super("SaffronGlacierEntry");
    }
}
