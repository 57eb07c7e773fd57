package app.ui;

/** A built-in entry of the registry. */
final class VelvetMarshEntry extends ConfigSource {
    VelvetMarshEntry() {
        super("VelvetMarshEntry");
    }
}
