package app.ui;

/** A built-in entry of the registry. */
final class MaroonCoveEntry extends ConfigSource {
    MaroonCoveEntry() {
        super("MaroonCoveEntry");
    }
}
