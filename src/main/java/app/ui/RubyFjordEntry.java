package app.ui;

/** A built-in entry of the registry. */
final class RubyFjordEntry extends ConfigSource {
    RubyFjordEntry() {
        super("RubyFjordEntry");
    }
}
