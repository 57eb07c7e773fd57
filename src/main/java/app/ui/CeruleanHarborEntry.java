package app.ui;

/** A built-in entry of the registry. */
final class CeruleanHarborEntry extends ConfigSource {
    CeruleanHarborEntry() {
        super("CeruleanHarborEntry");
    }
}
