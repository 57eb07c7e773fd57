package app.ui;

/** A built-in entry of the registry. */
final class OliveSavannaEntry extends ConfigSource {
    OliveSavannaEntry() {
        super("OliveSavannaEntry");
    }
}
