package app.ui;

/** A built-in entry of the registry. */
final class JadeBluffEntry extends ConfigSource {
    JadeBluffEntry() {
        super("JadeBluffEntry");
    }
}
