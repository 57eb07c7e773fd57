package app.ui;

/** A built-in entry of the registry. */
final class OnyxMarshEntry extends ConfigSource {
    OnyxMarshEntry() {
        super("OnyxMarshEntry");
    }
}
