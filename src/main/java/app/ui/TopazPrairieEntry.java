package app.ui;

/** A built-in entry of the registry. */
final class TopazPrairieEntry extends ConfigSource {
    TopazPrairieEntry() {
        super("TopazPrairieEntry");
    }
}
