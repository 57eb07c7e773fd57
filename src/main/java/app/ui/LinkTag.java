package app.ui;

/** The base of the anchor (a tag) node. */
public class LinkTag extends Link {
    public LinkTag(String raw) {
        super(raw);
    }

    public WebPage getSourcePage() {
        return getDocument();
    }

    public Param[] getAttributes() {
        return getParams();
    }

    /** True for a tag of the same name. */
    public boolean matches(MarkupTag tag) {
        return tag.getTagName().equalsIgnoreCase(getTagName());
    }
}
