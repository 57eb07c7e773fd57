package app.ui;

/** A built-in entry of the registry. */
final class SepiaTundraEntry extends ConfigSource {
    SepiaTundraEntry() {
        super("SepiaTundraEntry");
    }
}
