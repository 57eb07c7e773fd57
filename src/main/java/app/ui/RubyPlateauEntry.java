package app.ui;

/** A built-in entry of the registry. */
final class RubyPlateauEntry extends ConfigSource {
    RubyPlateauEntry() {
        super("RubyPlateauEntry");
    }
}
