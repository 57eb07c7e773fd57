package app.ui;

/**
 * Where the table of day rows stands in a page: the table whose row (period) has the text
 * (type) in its cell (part), negative indices counting from the end. Its data rows follow
 * that row; the rows from the one that starts with text on are no data, and a negative offset
 * drops that many rows at the end, a positive one skips as many more after the header.
 */
public class Limits {
    public final int period;
    public final int part;
    public final String type;
    public final String text;
    private int offset;

    public Limits(int period, int part, String type) {
        this(period, part, type, null);
    }

    public Limits(int period, int part, String type, String text) {
        this.period = period;
        this.part = part;
        this.type = type;
        this.text = text;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** The cell texts of the table's rows, or null if the page has no such table. */
    public String[][] readRows(WebPage page) {
        String[][] rows = page.cellTexts(period, part, type);
        for (int i = 0; rows != null && text != null && i < rows.length; i++) {
            if (rows[i].length > 0 && rows[i][0].trim().equals(text)) {
                String[][] head = new String[i][];
                System.arraycopy(rows, 0, head, 0, i);
                return head;
            }
        }
        return rows;
    }

    /** The first data row of a table of count rows. */
    public int firstRow(int count) {
        return (period >= 0 ? period : count + period) + 1 + Math.max(offset, 0);
    }

    /** The end (exclusive) of the data rows of a table of count rows. */
    public int lastRow(int count) {
        return count + Math.min(offset, 0);
    }
}
