package app.ui;

/** A built-in entry of the registry. */
final class SaffronReefEntry extends ConfigSource {
    SaffronReefEntry() {
        super("SaffronReefEntry");
    }
}
