package app.ui;

/** A built-in entry of the registry. */
final class SlateMarshEntry extends ConfigSource {
    SlateMarshEntry() {
        super("SlateMarshEntry");
    }
}
