package app.ui;

/** A built-in entry of the registry. */
final class SilverCoveEntry extends ConfigSource {
    SilverCoveEntry() {
        super("SilverCoveEntry");
    }
}
