package app.ui;

/** A built-in entry of the registry. */
final class JadePrairieEntry extends ConfigSource {
    JadePrairieEntry() {
        super("JadePrairieEntry");
    }
}
