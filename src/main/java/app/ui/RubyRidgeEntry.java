package app.ui;

/** A built-in entry of the registry. */
final class RubyRidgeEntry extends ConfigSource {
    RubyRidgeEntry() {
        super("RubyRidgeEntry");
    }
}
