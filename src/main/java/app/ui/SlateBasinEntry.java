package app.ui;

/** A built-in entry of the registry. */
final class SlateBasinEntry extends ConfigSource {
    SlateBasinEntry() {
        super("SlateBasinEntry");
    }
}
