package app.ui;

/** A Config5 site read over its secure address. */
final class ResultPattern extends Config5 {
    ResultPattern() {
        super("", "", true);
    }
}
