package app.ui;

/** A built-in entry of the registry. */
final class PearlMarshEntry extends ConfigSource {
    PearlMarshEntry() {
        super("PearlMarshEntry");
    }
}
