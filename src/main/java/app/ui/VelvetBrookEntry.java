package app.ui;

/** A built-in entry of the registry. */
final class VelvetBrookEntry extends ConfigSource {
    VelvetBrookEntry() {
        super("VelvetBrookEntry");
    }
}
