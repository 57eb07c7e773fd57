package app.ui;

/** A built-in entry of the registry. */
final class WillowTundraEntry extends ConfigSource {
    WillowTundraEntry() {
        super("WillowTundraEntry");
    }
}
