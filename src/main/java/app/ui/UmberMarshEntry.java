package app.ui;

/** A built-in entry of the registry. */
final class UmberMarshEntry extends ConfigSource {
    UmberMarshEntry() {
        super("UmberMarshEntry");
    }
}
