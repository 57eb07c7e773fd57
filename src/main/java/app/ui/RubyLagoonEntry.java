package app.ui;

/** A built-in entry of the registry. */
final class RubyLagoonEntry extends ConfigSource {
    RubyLagoonEntry() {
        super("RubyLagoonEntry");
    }
}
