package app.ui;

/** A built-in entry of the registry. */
final class BirchTundraEntry extends ConfigSource {
    BirchTundraEntry() {
        super("BirchTundraEntry");
    }
}
