package app.ui;

/** A run of a task over the range it was last given, for the worker threads. */
public class TaskRuntime implements Runnable {
    private final BaseTask task;

    public TaskRuntime(BaseTask task) {
        this.task = task;
    }

    public void run() {
        try {
            task.update(task.getRange());
        } catch (Exception e) {
            Log.error(e);
        }
    }
}
