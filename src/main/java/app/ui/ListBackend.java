package app.ui;

/** A backend that reads the list pages of the range once and hands them on: a PatternChain. */
public class ListBackend extends PatternChain {
    public ListBackend(String[] names, String[] fields) {
        super(names, null, fields);
    }
}
