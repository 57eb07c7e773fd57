package app.ui;

/** A built-in entry of the registry. */
final class OpalLagoonEntry extends ConfigSource {
    OpalLagoonEntry() {
        super("OpalLagoonEntry");
    }
}
