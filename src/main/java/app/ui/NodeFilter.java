package app.ui;

/** A Filter written under the names matches or accept; each one answers through the one implemented. */
public interface NodeFilter extends Filter {
    default boolean accepts(Object node) {
        return matches(node);
    }

    default boolean matches(Object node) {
        return accepts(node);
    }

    default boolean accept(Object node) {
        return accepts(node);
    }
}
