package app.ui;

/** A built-in entry of the registry. */
final class AspenMarshEntry extends ConfigSource {
    AspenMarshEntry() {
        super("AspenMarshEntry");
    }
}
