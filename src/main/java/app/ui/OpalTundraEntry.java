package app.ui;

/** A built-in entry of the registry. */
final class OpalTundraEntry extends ConfigSource {
    OpalTundraEntry() {
        super("OpalTundraEntry");
    }
}
