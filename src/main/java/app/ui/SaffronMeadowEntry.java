package app.ui;

/** A built-in entry of the registry. */
final class SaffronMeadowEntry extends ConfigSource {
    SaffronMeadowEntry() {
        super("SaffronMeadowEntry");
    }
}
