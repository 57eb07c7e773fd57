package app.ui;

/** A built-in entry of the registry. */
final class MapleCoveEntry extends ConfigSource {
    MapleCoveEntry() {
        super("MapleCoveEntry");
    }
}
