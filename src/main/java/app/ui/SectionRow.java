package app.ui;

/** The text of a cell of a group or totals row; renderers draw these in the section style. */
public final class SectionRow {
    public static final SectionRow EMPTY = new SectionRow("");

    private final String text;

    public SectionRow(String text) {
        this.text = text;
    }

    public String toString() {
        return text == null ? "" : text;
    }
}
