package app.ui;

/** A built-in entry of the registry. */
final class JadeRidgeEntry extends ConfigSource {
    JadeRidgeEntry() {
        super("JadeRidgeEntry");
    }
}
