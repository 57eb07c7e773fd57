package app.ui;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;

public final class WorkerPool {

    private static boolean started = false;
    private static int initCount = 0;
    private static java.util.Set queue;
    private static java.util.List threads;
    private static MonitoredThread mainThread;

    private static final String[] labels = new String[] {decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode("")
    };

    public static void startWorkers(int count) {
        int i = initCount++;
        if (i == 0) {
            queue = new LinkedHashSet(count);
            threads = new ArrayList(count);
            synchronized (queue) {
                for (i = 0; i < count; i++) {
                    Thread t = new WorkerThread(queue);
                    threads.add(t);
                    t.start();
                }

            }
        }

        // 1800000 ms = 30 minutes
        if (started) Scheduler2.forInterval(1800000L).schedule(new DumpTask());
    }

    public static void submit(Runnable r) {
        synchronized (queue) {
            queue.add(r);
            queue.notifyAll();
        }

    }

    public static void dumpThreads(String reason) {
        if (!started) return;
        System.out.println(labels[5] + reason + labels[4] + Calendar.getInstance().getTime());
        for (int i = 0; i < threads.size(); i++) {
            WorkerThread t = (WorkerThread) threads.get(i);
            System.out.println(t.getName() + labels[3] + t.getState().name());
        }

        System.out.println(labels[6] + queue.size());
        Thread.State s = mainThread.getState();
        System.out.println(labels[2] + s.name());
        StackTraceElement[] trace = mainThread.getStackTrace();

        for (int i = 0; i < trace.length; i++) {
            System.out.println(labels[0] + trace[i]);
        }

        Runtime r = Runtime.getRuntime();
        System.out.println(labels[8] + r.freeMemory() + labels[1] + r.totalMemory() + labels[7] + r.maxMemory());
    }

    public static void setMainThread(MonitoredThread thread) {
        if (!started) return;
        mainThread = thread;
    }

    // XOR-decodes an embedded string with a repeating five-character key.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char)(chars[i] ^ "\u00050raO".charAt(i % "\u00050raO".length()));
        }

        return new String(chars).intern();
    }
}
