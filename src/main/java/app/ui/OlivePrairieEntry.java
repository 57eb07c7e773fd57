package app.ui;

/** A built-in entry of the registry. */
final class OlivePrairieEntry extends ConfigSource {
    OlivePrairieEntry() {
        super("OlivePrairieEntry");
    }
}
