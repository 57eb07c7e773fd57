package app.ui;

/** Fetches the pages of a task's sources for a range and hands them to the task. */
public interface TaskInterface {
    boolean checkAccess(Context context, WebPage page, DateRange range) throws Exception;
}
