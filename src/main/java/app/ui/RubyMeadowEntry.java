package app.ui;

/** A built-in entry of the registry. */
final class RubyMeadowEntry extends ConfigSource {
    RubyMeadowEntry() {
        super("RubyMeadowEntry");
    }
}
