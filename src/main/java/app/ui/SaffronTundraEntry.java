package app.ui;

/** A built-in entry of the registry. */
final class SaffronTundraEntry extends ConfigSource {
    SaffronTundraEntry() {
        super("SaffronTundraEntry");
    }
}
