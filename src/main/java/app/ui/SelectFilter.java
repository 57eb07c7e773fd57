package app.ui;

/** The Selector a node's select(String) uses below that node. */
public class SelectFilter extends Selector {
    public SelectFilter(ChildNode scope, String selector) {
        super(selector);
    }
}
