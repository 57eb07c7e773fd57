package app.ui;

/** A built-in entry of the registry. */
final class RubyBluffEntry extends ConfigSource {
    RubyBluffEntry() {
        super("RubyBluffEntry");
    }
}
