package app.ui;

/**
 * Picks the fields of one form in document order: those after the form's start tag and
 * before its end tag or the next form, so fields left outside a badly nested form count too.
 */
public class ChildSelector implements Filter {
    private final AttributeMap form;
    private boolean open;

    /** The fields of the form; scope is where the walk starts (the form itself). */
    public ChildSelector(AttributeMap form, MarkupTag scope) {
        this.form = form;
    }

    public boolean accepts(Object node) {
        if (node == form) {
            open = true;
        } else if (node instanceof AttributeMap || node instanceof MarkupTag && ((MarkupTag) node).getTagName().equalsIgnoreCase("/form")) {
            open = false;
        }
        return open && node instanceof BaseComponent;
    }
}
