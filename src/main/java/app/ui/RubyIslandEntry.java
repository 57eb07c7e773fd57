package app.ui;

/** A built-in entry of the registry. */
final class RubyIslandEntry extends ConfigSource {
    RubyIslandEntry() {
        super("RubyIslandEntry");
    }
}
