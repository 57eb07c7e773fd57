package app.ui;

/** A built-in entry of the registry. */
final class RubyMesaEntry extends ConfigSource {
    RubyMesaEntry() {
        super("RubyMesaEntry");
    }
}
