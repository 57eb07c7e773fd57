package app.ui;

/** A built-in entry of the registry. */
final class SaffronFjordEntry extends ConfigSource {
    SaffronFjordEntry() {
        super("SaffronFjordEntry");
    }
}
