package app.ui;

/** A built-in entry of the registry. */
final class CedarMeadowEntry extends ConfigSource {
    CedarMeadowEntry() {
        super("CedarMeadowEntry");
    }
}
