package app.ui;

/** A built-in entry of the registry. */
final class OpalFjordEntry extends ConfigSource {
    OpalFjordEntry() {
        super("OpalFjordEntry");
    }
}
