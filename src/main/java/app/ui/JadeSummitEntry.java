package app.ui;

/** A built-in entry of the registry. */
final class JadeSummitEntry extends ConfigSource {
    JadeSummitEntry() {
        super("JadeSummitEntry");
    }
}
