package app.ui;

/** A built-in entry of the registry. */
final class RubyBasinEntry extends ConfigSource {
    RubyBasinEntry() {
        super("RubyBasinEntry");
    }
}
