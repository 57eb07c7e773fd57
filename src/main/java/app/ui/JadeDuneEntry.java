package app.ui;

/** A built-in entry of the registry. */
final class JadeDuneEntry extends ConfigSource {
    JadeDuneEntry() {
        super("JadeDuneEntry");
    }
}
