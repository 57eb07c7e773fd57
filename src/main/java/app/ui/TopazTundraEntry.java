package app.ui;

/** A built-in entry of the registry. */
final class TopazTundraEntry extends ConfigSource {
    TopazTundraEntry() {
        super("TopazTundraEntry");
    }
}
