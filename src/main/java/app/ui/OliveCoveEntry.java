package app.ui;

/** A built-in entry of the registry. */
final class OliveCoveEntry extends ConfigSource {
    OliveCoveEntry() {
        super("OliveCoveEntry");
    }
}
