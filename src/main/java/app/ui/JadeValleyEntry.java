package app.ui;

/** A built-in entry of the registry. */
final class JadeValleyEntry extends ConfigSource {
    JadeValleyEntry() {
        super("JadeValleyEntry");
    }
}
