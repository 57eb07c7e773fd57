package app.ui;

/** A Config5 site with the basic columns (flagsBasic). */
final class BasicRule extends Config5 {
    BasicRule() {
        super("", "", flagsBasic);
    }
}
