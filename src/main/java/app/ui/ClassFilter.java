package app.ui;

/** Accepts the nodes that are instances of one class. */
public class ClassFilter implements Filter {
    private final Class type;

    public ClassFilter(Class type) {
        this.type = type;
    }

    public boolean accepts(Object node) {
        return type.isInstance(node);
    }
}
