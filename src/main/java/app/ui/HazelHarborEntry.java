package app.ui;

/** A built-in entry of the registry. */
final class HazelHarborEntry extends ConfigSource {
    HazelHarborEntry() {
        super("HazelHarborEntry");
    }
}
