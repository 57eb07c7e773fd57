package app.ui;

/** A built-in entry of the registry. */
final class JadeReefEntry extends ConfigSource {
    JadeReefEntry() {
        super("JadeReefEntry");
    }
}
