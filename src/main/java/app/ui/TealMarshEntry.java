package app.ui;

/** A built-in entry of the registry. */
final class TealMarshEntry extends ConfigSource {
    TealMarshEntry() {
        super("TealMarshEntry");
    }
}
