package app.ui;

/** A built-in entry of the registry. */
final class MapleSavannaEntry extends ConfigSource {
    MapleSavannaEntry() {
        super("MapleSavannaEntry");
    }
}
