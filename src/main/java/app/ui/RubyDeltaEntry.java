package app.ui;

/** A built-in entry of the registry. */
final class RubyDeltaEntry extends ConfigSource {
    RubyDeltaEntry() {
        super("RubyDeltaEntry");
    }
}
