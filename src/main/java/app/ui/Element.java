package app.ui;

import java.util.ArrayList;
import java.util.List;

/** A table row (tr): its cells are the td and th elements in it, outside nested tables. */
public class Element extends Element2 {
    public Element(String raw) {
        super(raw);
        closers = " tr tbody thead tfoot ";
    }

    public static Class type() {
        return Element.class;
    }

    public static Class kind() {
        return type();
    }

    public static Class converter() {
        return type();
    }

    public static Class createKey() {
        return type();
    }

    public static Class getType() {
        return type();
    }

    /** The cell elements of this row. */
    public Element2[] getCellNodes() {
        List list = new ArrayList();
        addCells(this, list);
        return (Element2[]) list.toArray(new Element2[list.size()]);
    }

    private static void addCells(Element2 node, List list) {
        MarkupTag[] kids = node.nodes();
        for (int i = 0; i < kids.length; i++) {
            String tag = kids[i].getTagName();
            if (tag.equalsIgnoreCase("td") || tag.equalsIgnoreCase("th")) {
                list.add(kids[i]);
            } else if (kids[i] instanceof Element2 && !(kids[i] instanceof Attribute) && !(kids[i] instanceof Element)) {
                addCells((Element2) kids[i], list);
            }
        }
    }

    public Element2 getCell(int index) {
        return getCellNodes()[index];
    }

    public int size() {
        return getCellNodes().length;
    }

    /** The text of one cell. */
    public String valueAt(int index) {
        return getCell(index).getText();
    }

    public String getText(int index) {
        return valueAt(index);
    }

    /** The text of each cell. */
    public String[] getValues() {
        Element2[] cells = getCellNodes();
        String[] texts = new String[cells.length];
        for (int i = 0; i < cells.length; i++) {
            texts[i] = cells[i].getText();
        }
        return texts;
    }

    public String[] getCellTexts() {
        return getValues();
    }

    public String[] getRawValues() {
        return getValues();
    }

    public String[] cellTexts() {
        return getValues();
    }

    public String[] getTexts() {
        return getValues();
    }

    public String[] getColumns() {
        return getValues();
    }
}
