package app.ui;

/** A built-in entry of the registry. */
final class TopazMeadowEntry extends ConfigSource {
    TopazMeadowEntry() {
        super("TopazMeadowEntry");
    }
}
