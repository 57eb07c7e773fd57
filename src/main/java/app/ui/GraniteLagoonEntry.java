package app.ui;

/** A built-in entry of the registry. */
final class GraniteLagoonEntry extends ConfigSource {
    GraniteLagoonEntry() {
        super("GraniteLagoonEntry");
    }
}
