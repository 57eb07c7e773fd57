package app.ui;

/** A built-in entry of the registry. */
final class OliveMeadowEntry extends ConfigSource {
    OliveMeadowEntry() {
        super("OliveMeadowEntry");
    }
}
