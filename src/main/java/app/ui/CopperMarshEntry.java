package app.ui;

/** A built-in entry of the registry. */
final class CopperMarshEntry extends ConfigSource {
    CopperMarshEntry() {
        super("CopperMarshEntry");
    }
}
