package app.ui;

/** Walks a page tree: plain tags call visit, composite ones visitItem or visitGroup. */
public interface Visitor {
    void visit(MarkupTag node);

    default void visitItem(ChildNode node) {
        visit(node);
    }

    default void visitGroup(MarkupTag node) {
        visit(node);
    }
}
