package app.ui;

/** A built-in entry of the registry. */
final class MapleCanyonEntry extends ConfigSource {
    MapleCanyonEntry() {
        super("MapleCanyonEntry");
    }
}
