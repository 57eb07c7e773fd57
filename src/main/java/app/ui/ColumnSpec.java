package app.ui;

import java.text.Format;

/**
 * A column of a table view: its name, header text, alignment, width and value format. In a task
 * (ZonedItem.setPrimaryRule) the same name is the rule that finds the row of figures: the row of
 * the table at the index whose first cell is the unit.
 */
public class ColumnSpec implements Keyed {
    public static boolean verbose;

    public String name;
    public String headerText;
    public String title;
    public String subtitle;
    public int align;
    public int minWidth;
    public Format format;
    private int period;
    private String unit;

    public ColumnSpec(int period, String unit) {
        this.period = period;
        this.unit = unit;
    }

    public ColumnSpec(String name, String title, int align, int minWidth) {
        this(name, title, align, minWidth, null);
    }

    public ColumnSpec(String name, String title, int align, int minWidth, Format format) {
        this.name = name;
        this.headerText = name;
        this.title = title;
        this.subtitle = title;
        this.align = align;
        this.minWidth = minWidth;
        this.format = format;
    }

    public String[] resolveRows(WebPage page) {
        return page.findRow(period, unit);
    }
}
