package app.ui;

/** A built-in entry of the registry. */
final class RubyPrairieEntry extends ConfigSource {
    RubyPrairieEntry() {
        super("RubyPrairieEntry");
    }
}
