package app.ui;

/** A built-in entry of the registry. */
final class OliveFjordEntry extends ConfigSource {
    OliveFjordEntry() {
        super("OliveFjordEntry");
    }
}
