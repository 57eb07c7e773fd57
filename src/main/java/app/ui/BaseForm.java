package app.ui;

/** The base of the tasks whose report is a form filled in for the range. */
public abstract class BaseForm extends BaseTask {
    public static int mode;
    public static int flowMode;
    public static int controlFlag;

    protected BaseForm(String name) {
        super(name);
    }
}
