package app.ui;

/** A built-in entry of the registry. */
final class OpalGroveEntry extends ConfigSource {
    OpalGroveEntry() {
        super("OpalGroveEntry");
    }
}
