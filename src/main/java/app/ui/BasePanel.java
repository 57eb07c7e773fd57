package app.ui;

/** The base of the tasks that read the part of a page between two texts. */
public abstract class BasePanel extends BaseTask {
    protected BasePanel(String name, String start, String end) {
        super(name);
        setRange(start, end);
    }
}
