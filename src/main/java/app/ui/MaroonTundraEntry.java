package app.ui;

/** A built-in entry of the registry. */
final class MaroonTundraEntry extends ConfigSource {
    MaroonTundraEntry() {
        super("MaroonTundraEntry");
    }
}
