package app.ui;

/** A built-in entry of the registry. */
final class OpalCoveEntry extends ConfigSource {
    OpalCoveEntry() {
        super("OpalCoveEntry");
    }
}
