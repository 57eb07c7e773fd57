package app.ui;

/** A built-in entry of the registry. */
final class OpalMeadowEntry extends ConfigSource {
    OpalMeadowEntry() {
        super("OpalMeadowEntry");
    }
}
