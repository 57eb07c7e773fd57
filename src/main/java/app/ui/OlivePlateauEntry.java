package app.ui;

/** A built-in entry of the registry. */
final class OlivePlateauEntry extends ConfigSource {
    OlivePlateauEntry() {
        super("OlivePlateauEntry");
    }
}
