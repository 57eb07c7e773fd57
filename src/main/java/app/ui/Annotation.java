package app.ui;

/** The node made for a tr tag. */
public class Annotation extends Element {
    public Annotation(String raw) {
        super(raw);
    }

    public static Class getSelfClass() {
        return Annotation.class;
    }
}
