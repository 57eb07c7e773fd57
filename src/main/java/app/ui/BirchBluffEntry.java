package app.ui;

/** A built-in entry of the registry. */
final class BirchBluffEntry extends ConfigSource {
    BirchBluffEntry() {
        super("BirchBluffEntry");
    }
}
