package app.ui;

/** A built-in entry of the registry. */
final class OliveTundraEntry extends ConfigSource {
    OliveTundraEntry() {
        super("OliveTundraEntry");
    }
}
