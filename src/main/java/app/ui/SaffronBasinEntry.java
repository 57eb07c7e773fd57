package app.ui;

/** A built-in entry of the registry. */
final class SaffronBasinEntry extends ConfigSource {
    SaffronBasinEntry() {
        super("SaffronBasinEntry");
    }
}
