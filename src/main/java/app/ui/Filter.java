package app.ui;

/** Picks nodes of a page tree. */
public interface Filter {
    boolean accepts(Object node);
}
