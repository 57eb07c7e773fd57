package app.ui;

/** A built-in entry of the registry. */
final class OpalForestEntry extends ConfigSource {
    OpalForestEntry() {
        super("OpalForestEntry");
    }
}
