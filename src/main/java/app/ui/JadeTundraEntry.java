package app.ui;

/** A built-in entry of the registry. */
final class JadeTundraEntry extends ConfigSource {
    JadeTundraEntry() {
        super("JadeTundraEntry");
    }
}
