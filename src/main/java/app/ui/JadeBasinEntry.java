package app.ui;

/** A built-in entry of the registry. */
final class JadeBasinEntry extends ConfigSource {
    JadeBasinEntry() {
        super("JadeBasinEntry");
    }
}
