package app.ui;

import java.util.Iterator;
import java.util.Set;

/** A background worker of WorkerPool: takes Runnables from the shared queue and runs them until interrupted. */
class WorkerThread extends Thread {
    private final Set queue;

    WorkerThread(Set queue) {
        this.queue = queue;
        setDaemon(true);
    }

    public void run() {
        try {
            while (true) {
                Runnable task;
                synchronized (queue) {
                    while (queue.isEmpty()) {
                        queue.wait();
                    }
                    Iterator it = queue.iterator();
                    task = (Runnable) it.next();
                    it.remove();
                }
                try {
                    task.run();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }
}
