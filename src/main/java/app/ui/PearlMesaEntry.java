package app.ui;

/** A built-in entry of the registry. */
final class PearlMesaEntry extends ConfigSource {
    PearlMesaEntry() {
        super("PearlMesaEntry");
    }
}
