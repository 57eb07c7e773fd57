package app.ui;

/** A built-in entry of the registry. */
final class TopazGlacierEntry extends ConfigSource {
    TopazGlacierEntry() {
        super("TopazGlacierEntry");
    }
}
