package app.ui;

/** A built-in entry of the registry. */
final class OliveLagoonEntry extends ConfigSource {
    OliveLagoonEntry() {
        super("OliveLagoonEntry");
    }
}
