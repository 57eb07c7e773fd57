package app.ui;

/** The base of the form field nodes. */
public class BaseReportLike extends Element2 {
    public BaseReportLike(String raw) {
        super(raw);
    }

    /** The value of the attribute (character references decoded), or null. */
    public String getText(String name) {
        return Leaf.decode(getAttribute(name));
    }

    public boolean checkFlag(String name) {
        return hasAttribute(name);
    }

    /** The nodes of the class below this one. */
    public MarkupTag[] createArray(Class type) {
        return elementsOfType(type);
    }
}
