package app.ui;

/** An element found by a filter (the element type of the lists that find returns). */
public interface XmlNode {
    /** Accepts every element (every composite node). */
    static Filter matchAll() {
        return new ClassFilter(ChildNode.getOwnClass());
    }
}
