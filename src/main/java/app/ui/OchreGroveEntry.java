package app.ui;

/** A built-in entry of the registry. */
final class OchreGroveEntry extends ConfigSource {
    OchreGroveEntry() {
        super("OchreGroveEntry");
    }
}
