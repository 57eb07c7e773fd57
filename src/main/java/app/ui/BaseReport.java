package app.ui;

/** The base of the report tasks. */
public abstract class BaseReport extends BaseTask {
    protected BaseReport(String name) {
        super(name);
    }
}
