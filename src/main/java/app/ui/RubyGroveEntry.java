package app.ui;

/** A built-in entry of the registry. */
final class RubyGroveEntry extends ConfigSource {
    RubyGroveEntry() {
        super("RubyGroveEntry");
    }
}
