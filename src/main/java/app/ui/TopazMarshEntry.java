package app.ui;

/** A built-in entry of the registry. */
final class TopazMarshEntry extends ConfigSource {
    TopazMarshEntry() {
        super("TopazMarshEntry");
    }
}
