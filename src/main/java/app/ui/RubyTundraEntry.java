package app.ui;

/** A built-in entry of the registry. */
final class RubyTundraEntry extends ConfigSource {
    RubyTundraEntry() {
        super("RubyTundraEntry");
    }
}
