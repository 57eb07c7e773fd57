package app.ui;

/** A Config5 site registered under its own name (its name and address are blank, as every string table). */
final class NoopRule extends Config5 {
    NoopRule() {
        super("", "");
    }
}
