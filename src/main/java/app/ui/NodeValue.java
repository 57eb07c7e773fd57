package app.ui;

/** A node of a nested outline on an Endpoint page; its text is a path of names split by '/'. */
public class NodeValue extends Element {
    public NodeValue(String raw) {
        super(raw);
    }

    public static Class valueType() {
        return NodeValue.class;
    }

    /** How many outline nodes enclose this one. */
    public int getLevel() {
        int n = 0;
        for (Element2 p = findAncestor(valueType()); p != null; p = p.findAncestor(valueType())) {
            n++;
        }
        return n;
    }

    public String[] getPath() {
        return StringUtil.tokenize(getText().trim(), "/");
    }
}
