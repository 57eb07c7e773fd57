package app.ui;

/** A built-in entry of the registry. */
final class VelvetSummitEntry extends ConfigSource {
    VelvetSummitEntry() {
        super("VelvetSummitEntry");
    }
}
