package app.ui;

/** A built-in entry of the registry. */
final class ScarletCoveEntry extends ConfigSource {
    ScarletCoveEntry() {
        super("ScarletCoveEntry");
    }
}
