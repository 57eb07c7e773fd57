package app.ui;

/** A built-in entry of the registry. */
final class LilacLagoonEntry extends ConfigSource {
    LilacLagoonEntry() {
        super("LilacLagoonEntry");
    }
}
