package app.ui;

/** A backend that reads each source once for the whole range and hands the pages on: a PatternChain. */
public class NetBackend extends PatternChain {
    public NetBackend() {
    }

    public NetBackend(String[] names, String[] fields) {
        this(names, null, fields);
    }

    public NetBackend(String[] names, String[] params, String[] fields) {
        super(names, params, fields);
    }
}
