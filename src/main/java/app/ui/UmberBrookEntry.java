package app.ui;

/** A built-in entry of the registry. */
final class UmberBrookEntry extends ConfigSource {
    UmberBrookEntry() {
        super("UmberBrookEntry");
    }
}
