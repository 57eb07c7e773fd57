package app.ui;

/** A built-in entry of the registry. */
final class JadeGroveEntry extends ConfigSource {
    JadeGroveEntry() {
        super("JadeGroveEntry");
    }
}
