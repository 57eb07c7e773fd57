package app.ui;

/** A built-in entry of the registry. */
final class RubyCoveEntry extends ConfigSource {
    RubyCoveEntry() {
        super("RubyCoveEntry");
    }
}
