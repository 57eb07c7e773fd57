package app.ui;

/** Finds the row of figures in a page. */
public interface Keyed {
    String[] resolveRows(WebPage page);
}
