package app.ui;

/** A built-in entry of the registry. */
final class SaffronMarshEntry extends ConfigSource {
    SaffronMarshEntry() {
        super("SaffronMarshEntry");
    }
}
