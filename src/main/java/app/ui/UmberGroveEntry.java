package app.ui;

/** A built-in entry of the registry. */
final class UmberGroveEntry extends ConfigSource {
    UmberGroveEntry() {
        super("UmberGroveEntry");
    }
}
