package app.ui;

/** A built-in entry of the registry. */
final class JadeLagoonEntry extends ConfigSource {
    JadeLagoonEntry() {
        super("JadeLagoonEntry");
    }
}
