package app.ui;

/** The node made for a table tag. */
public class Attribute extends Element2 {
    public Attribute(String raw) {
        super(raw);
    }

    public static Class getSelfClass() {
        return Attribute.class;
    }

    /** The row at the index. */
    public Annotation getChild(int index) {
        return cellAt(index);
    }

    /** The cell texts of each row. */
    public String[][] getValues() {
        return getCells();
    }

    /** The table's markup as read. */
    public String getFileSource() {
        return serialize();
    }
}
