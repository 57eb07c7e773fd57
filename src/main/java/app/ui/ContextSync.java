package app.ui;

/** Downloads an account's figures from its start to today in the background, once it is made or its data reset (RecordUtils). */
public final class ContextSync {
    public static void sync(Context context) {
        if (!(context instanceof BaseTask)) return;
        final BaseTask task = (BaseTask) context;
        Key today = Key.now(task.getTimeZone());
        Key start = task.getStart();
        final DateRange range = new DateRange(start == null || start.isAfter(today) ? today : start, today);
        Thread t = new Thread() {
            public void run() {
                try {
                    task.update(range);
                } catch (Exception e) {
                    Log.report(e);
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }
}
