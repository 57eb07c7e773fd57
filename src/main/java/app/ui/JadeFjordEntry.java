package app.ui;

/** A built-in entry of the registry. */
final class JadeFjordEntry extends ConfigSource {
    JadeFjordEntry() {
        super("JadeFjordEntry");
    }
}
