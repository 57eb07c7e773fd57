package app.ui;

/** A built-in entry of the registry. */
final class SepiaDeltaEntry extends ConfigSource {
    SepiaDeltaEntry() {
        super("SepiaDeltaEntry");
    }
}
