package app.ui;

/** A built-in entry of the registry. */
final class TopazRidgeEntry extends ConfigSource {
    TopazRidgeEntry() {
        super("TopazRidgeEntry");
    }
}
