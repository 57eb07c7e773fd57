package app.ui;

/** A built-in entry of the registry. */
final class MapleFjordEntry extends ConfigSource {
    MapleFjordEntry() {
        super("MapleFjordEntry");
    }
}
