package app.ui;

/** A built-in entry of the registry. */
final class IvoryMeadowEntry extends ConfigSource {
    IvoryMeadowEntry() {
        super("IvoryMeadowEntry");
    }
}
