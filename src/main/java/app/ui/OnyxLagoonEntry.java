package app.ui;

/** A built-in entry of the registry. */
final class OnyxLagoonEntry extends ConfigSource {
    OnyxLagoonEntry() {
        super("OnyxLagoonEntry");
    }
}
