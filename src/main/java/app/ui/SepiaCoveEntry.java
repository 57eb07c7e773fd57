package app.ui;

/** A built-in entry of the registry. */
final class SepiaCoveEntry extends ConfigSource {
    SepiaCoveEntry() {
        super("SepiaCoveEntry");
    }
}
