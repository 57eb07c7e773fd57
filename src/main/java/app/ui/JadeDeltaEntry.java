package app.ui;

/** A built-in entry of the registry. */
final class JadeDeltaEntry extends ConfigSource {
    JadeDeltaEntry() {
        super("JadeDeltaEntry");
    }
}
