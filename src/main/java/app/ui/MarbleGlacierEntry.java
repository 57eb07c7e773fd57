package app.ui;

/** A built-in entry of the registry. */
final class MarbleGlacierEntry extends ConfigSource {
    MarbleGlacierEntry() {
        super("MarbleGlacierEntry");
    }
}
