package app.ui;

/** A built-in entry of the registry. */
final class UmberFjordEntry extends ConfigSource {
    UmberFjordEntry() {
        super("UmberFjordEntry");
    }
}
