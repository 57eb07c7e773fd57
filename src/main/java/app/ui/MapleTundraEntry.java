package app.ui;

/** A built-in entry of the registry. */
final class MapleTundraEntry extends ConfigSource {
    MapleTundraEntry() {
        super("MapleTundraEntry");
    }
}
