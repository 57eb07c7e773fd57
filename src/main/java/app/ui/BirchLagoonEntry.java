package app.ui;

/** A built-in entry of the registry. */
final class BirchLagoonEntry extends ConfigSource {
    BirchLagoonEntry() {
        super("BirchLagoonEntry");
    }
}
