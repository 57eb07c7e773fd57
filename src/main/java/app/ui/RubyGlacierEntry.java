package app.ui;

/** A built-in entry of the registry. */
final class RubyGlacierEntry extends ConfigSource {
    RubyGlacierEntry() {
        super("RubyGlacierEntry");
    }
}
