package app.ui;

/** A built-in entry of the registry. */
final class OliveDuneEntry extends ConfigSource {
    OliveDuneEntry() {
        super("OliveDuneEntry");
    }
}
