package app.ui;

/** A built-in entry of the registry. */
final class FlintMarshEntry extends ConfigSource {
    FlintMarshEntry() {
        super("FlintMarshEntry");
    }
}
