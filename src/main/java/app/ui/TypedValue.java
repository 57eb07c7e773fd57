package app.ui;

/**
 * The status cell of a table row: the download coverage of the shown period (drawn as an
 * icon), the text of its tooltip, and whether it is a totals row's (highlighted) cell.
 */
public final class TypedValue {
    public static final TypedValue EMPTY = new TypedValue(null, "", true);

    private final Rankable rank;
    private final String label;
    private final boolean highlighted;

    public TypedValue(Rankable rank, String label, boolean highlighted) {
        this.rank = rank;
        this.label = label;
        this.highlighted = highlighted;
    }

    public Rankable getRank() {
        return rank;
    }

    public String getLabel() {
        return label;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public String toString() {
        return label == null ? "" : label;
    }
}
