package app.ui;

/** A built-in entry of the registry. */
final class GraniteFjordEntry extends ConfigSource {
    GraniteFjordEntry() {
        super("GraniteFjordEntry");
    }
}
