package app.ui;

/** A built-in entry of the registry. */
final class RubyValleyEntry extends ConfigSource {
    RubyValleyEntry() {
        super("RubyValleyEntry");
    }
}
