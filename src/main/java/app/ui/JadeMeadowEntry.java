package app.ui;

/** A built-in entry of the registry. */
final class JadeMeadowEntry extends ConfigSource {
    JadeMeadowEntry() {
        super("JadeMeadowEntry");
    }
}
