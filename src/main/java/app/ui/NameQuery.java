package app.ui;

/** Picks the nodes whose tag has the given name (any case). */
public class NameQuery implements NodeFilter {
    private final String name;

    public NameQuery(String name) {
        this.name = name;
    }

    public boolean accepts(Object node) {
        return node instanceof MarkupTag && ((MarkupTag) node).getTagName().equalsIgnoreCase(name);
    }
}
