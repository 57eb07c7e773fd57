package app.ui;

/** A built-in entry of the registry. */
final class RubyHarborEntry extends ConfigSource {
    RubyHarborEntry() {
        super("RubyHarborEntry");
    }
}
