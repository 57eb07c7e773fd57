package app.ui;

import java.util.Observable;
import java.util.Observer;

/** Periodic dump of the worker threads (see WorkerPool.startWorkers). */
class DumpTask implements Observer {
    public void update(Observable o, Object arg) {
        WorkerPool.dumpThreads("scheduled");
    }
}
