package app.ui;

/** A built-in entry of the registry. */
final class RubyBrookEntry extends ConfigSource {
    RubyBrookEntry() {
        super("RubyBrookEntry");
    }
}
