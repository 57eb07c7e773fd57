package app.ui;

/** A built-in entry of the registry. */
final class SepiaLagoonEntry extends ConfigSource {
    SepiaLagoonEntry() {
        super("SepiaLagoonEntry");
    }
}
