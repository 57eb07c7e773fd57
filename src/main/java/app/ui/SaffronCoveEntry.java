package app.ui;

/** A built-in entry of the registry. */
final class SaffronCoveEntry extends ConfigSource {
    SaffronCoveEntry() {
        super("SaffronCoveEntry");
    }
}
