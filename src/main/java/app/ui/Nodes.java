package app.ui;

/** Ready-made filters. */
public final class Nodes {
    private Nodes() {
    }

    /** Accepts every node. */
    public static Filter all() {
        return new Filter() {
            public boolean accepts(Object node) {
                return true;
            }
        };
    }
}
