package app.ui;

/** A built-in entry of the registry. */
final class LilacTundraEntry extends ConfigSource {
    LilacTundraEntry() {
        super("LilacTundraEntry");
    }
}
