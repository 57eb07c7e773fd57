package app.ui;

/**
 * One figure of a page: the row whose value (cell, value) reads the target text, and the value
 * (cell, value) of that row to read; negative indices count from the end. Without cells, the
 * values are those of the first cell that holds the target.
 */
public class OutputToken {
    public final short code;
    private final int cell;
    private final int index;
    private final String target;
    private final int dataCell;
    private final int dataIndex;

    public OutputToken(short code, int index, String target, int dataIndex) {
        this(code, Integer.MIN_VALUE, index, target, 0, dataIndex);
    }

    public OutputToken(short code, int cell, int index, String target, int dataCell, int dataIndex) {
        this.code = code;
        this.cell = cell;
        this.index = index;
        this.target = target;
        this.dataCell = dataCell;
        this.dataIndex = dataIndex;
    }

    /** Adds the figure of the page into the block. */
    public void apply(Context context, StatBlock block, WebPage page) {
        String value = cell == Integer.MIN_VALUE ? page.cellTextInRowContaining(index, target, dataIndex)
                : page.textAt(cell, index, target, dataCell, dataIndex);
        if (value == null) {
            throw new RuntimeException(context.getName() + ": no " + target);
        }
        OutputWriter.writeValue(context, block, code, value);
    }
}
