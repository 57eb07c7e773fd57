package app.ui;

/** A built-in entry of the registry. */
final class LilacMarshEntry extends ConfigSource {
    LilacMarshEntry() {
        super("LilacMarshEntry");
    }
}
