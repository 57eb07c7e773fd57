package app.ui;

/** A built-in entry of the registry. */
final class RubyOrchardEntry extends ConfigSource {
    RubyOrchardEntry() {
        super("RubyOrchardEntry");
    }
}
