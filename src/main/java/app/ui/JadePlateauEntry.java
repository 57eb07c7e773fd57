package app.ui;

/** A built-in entry of the registry. */
final class JadePlateauEntry extends ConfigSource {
    JadePlateauEntry() {
        super("JadePlateauEntry");
    }
}
