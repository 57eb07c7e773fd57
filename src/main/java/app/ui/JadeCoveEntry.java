package app.ui;

/** A built-in entry of the registry. */
final class JadeCoveEntry extends ConfigSource {
    JadeCoveEntry() {
        super("JadeCoveEntry");
    }
}
