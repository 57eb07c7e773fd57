package app.ui;

/** A meta element: its value is its content attribute. */
public class ValueElement extends Element2 {
    public ValueElement(String raw) {
        super(raw);
    }

    public String getValue() {
        return Leaf.decode(getAttribute("content"));
    }
}
