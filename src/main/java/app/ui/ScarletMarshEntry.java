package app.ui;

/** A built-in entry of the registry. */
final class ScarletMarshEntry extends ConfigSource {
    ScarletMarshEntry() {
        super("ScarletMarshEntry");
    }
}
