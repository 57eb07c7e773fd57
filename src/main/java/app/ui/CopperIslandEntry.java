package app.ui;

/** A built-in entry of the registry. */
final class CopperIslandEntry extends ConfigSource {
    CopperIslandEntry() {
        super("CopperIslandEntry");
    }
}
