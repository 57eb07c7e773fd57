package app.ui;

/** A built-in entry of the registry. */
final class JadeCanyonEntry extends ConfigSource {
    JadeCanyonEntry() {
        super("JadeCanyonEntry");
    }
}
