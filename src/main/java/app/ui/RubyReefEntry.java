package app.ui;

/** A built-in entry of the registry. */
final class RubyReefEntry extends ConfigSource {
    RubyReefEntry() {
        super("RubyReefEntry");
    }
}
