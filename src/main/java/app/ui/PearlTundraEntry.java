package app.ui;

/** A built-in entry of the registry. */
final class PearlTundraEntry extends ConfigSource {
    PearlTundraEntry() {
        super("PearlTundraEntry");
    }
}
