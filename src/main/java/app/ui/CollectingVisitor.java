package app.ui;

import java.util.List;

/**
 * Collects, in document order, the nodes below the first node visited that a filter accepts.
 * With topOnly set it does not look inside an accepted node.
 */
public class CollectingVisitor implements Visitor {
    private final List list;
    private final Filter filter;
    private final boolean topOnly;
    private MarkupTag root;

    public CollectingVisitor(List list, Filter filter) {
        this(list, filter, false);
    }

    public CollectingVisitor(List list, Filter filter, boolean topOnly) {
        this.list = list;
        this.filter = filter;
        this.topOnly = topOnly;
    }

    public void visit(MarkupTag node) {
        if (root == null) {
            root = node;
        } else if (filter.accepts(node)) {
            list.add(node);
            if (topOnly) {
                return;
            }
        }
        // Element2.nodes: a select's getChildren lists its options through this visitor
        MarkupTag[] kids = node instanceof Element2 ? ((Element2) node).nodes() : node.getChildren();
        for (int i = 0; kids != null && i < kids.length; i++) {
            kids[i].accept(this);
        }
    }
}
