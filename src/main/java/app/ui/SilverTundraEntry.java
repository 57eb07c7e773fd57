package app.ui;

/** A built-in entry of the registry. */
final class SilverTundraEntry extends ConfigSource {
    SilverTundraEntry() {
        super("SilverTundraEntry");
    }
}
