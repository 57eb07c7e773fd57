package app.ui;

/** A built-in entry of the registry. */
final class SilverFjordEntry extends ConfigSource {
    SilverFjordEntry() {
        super("SilverFjordEntry");
    }
}
