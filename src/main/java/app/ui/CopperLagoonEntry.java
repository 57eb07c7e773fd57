package app.ui;

/** A built-in entry of the registry. */
final class CopperLagoonEntry extends ConfigSource {
    CopperLagoonEntry() {
        super("CopperLagoonEntry");
    }
}
