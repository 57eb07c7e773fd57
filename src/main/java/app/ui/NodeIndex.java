package app.ui;

/** What RecordSource tells its listeners: 1 added, 2 removed, 3 changed, and the account. */
public final class NodeIndex {
    private final int index;
    private final Context node;

    public NodeIndex(int index, Context node) {
        this.index = index;
        this.node = node;
    }

    public int getIndex() {
        return index;
    }

    public Context getNode() {
        return node;
    }
}
