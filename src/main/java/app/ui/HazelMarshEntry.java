package app.ui;

/** A built-in entry of the registry. */
final class HazelMarshEntry extends ConfigSource {
    HazelMarshEntry() {
        super("HazelMarshEntry");
    }
}
