package app.ui;

/** A built-in entry of the registry. */
final class ScarletTundraEntry extends ConfigSource {
    ScarletTundraEntry() {
        super("ScarletTundraEntry");
    }
}
