package app.ui;

/** A built-in entry of the registry. */
final class JadeForestEntry extends ConfigSource {
    JadeForestEntry() {
        super("JadeForestEntry");
    }
}
