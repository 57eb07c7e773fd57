package app.ui;

/** A built-in entry of the registry. */
final class FlintTundraEntry extends ConfigSource {
    FlintTundraEntry() {
        super("FlintTundraEntry");
    }
}
