package app.ui;

/** A built-in entry of the registry. */
final class MapleLagoonEntry extends ConfigSource {
    MapleLagoonEntry() {
        super("MapleLagoonEntry");
    }
}
