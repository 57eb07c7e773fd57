package app.ui;

/** A built-in entry of the registry. */
final class RubyDuneEntry extends ConfigSource {
    RubyDuneEntry() {
        super("RubyDuneEntry");
    }
}
