package app.ui;

/** A built-in entry of the registry. */
final class RubyMarshEntry extends ConfigSource {
    RubyMarshEntry() {
        super("RubyMarshEntry");
    }
}
