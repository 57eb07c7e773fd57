package app.ui;

/** A built-in entry of the registry. */
final class SaffronGroveEntry extends ConfigSource {
    SaffronGroveEntry() {
        super("SaffronGroveEntry");
    }
}
