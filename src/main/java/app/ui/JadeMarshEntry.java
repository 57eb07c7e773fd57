package app.ui;

/** A built-in entry of the registry. */
final class JadeMarshEntry extends ConfigSource {
    JadeMarshEntry() {
        super("JadeMarshEntry");
    }
}
