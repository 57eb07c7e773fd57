package app.ui;

/** The thread WorkerPool.dumpThreads reports on (state and stack). */
public class MonitoredThread extends Thread {
}
