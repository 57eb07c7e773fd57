package app.ui;

/** A built-in entry of the registry. */
final class OliveDeltaEntry extends ConfigSource {
    OliveDeltaEntry() {
        super("OliveDeltaEntry");
    }
}
