package app.ui;

/** A built-in entry of the registry. */
final class JadeGlacierEntry extends ConfigSource {
    JadeGlacierEntry() {
        super("JadeGlacierEntry");
    }
}
