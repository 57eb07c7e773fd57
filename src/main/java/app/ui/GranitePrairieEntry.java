package app.ui;

/** A built-in entry of the registry. */
final class GranitePrairieEntry extends ConfigSource {
    GranitePrairieEntry() {
        super("GranitePrairieEntry");
    }
}
