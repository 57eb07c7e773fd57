package app.ui;

/** A built-in entry of the registry. */
final class RubyForestEntry extends ConfigSource {
    RubyForestEntry() {
        super("RubyForestEntry");
    }
}
