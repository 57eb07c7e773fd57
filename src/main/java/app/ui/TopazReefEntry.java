package app.ui;

/** A built-in entry of the registry. */
final class TopazReefEntry extends ConfigSource {
    TopazReefEntry() {
        super("TopazReefEntry");
    }
}
