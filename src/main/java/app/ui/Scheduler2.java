package app.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

/** One ticker per interval: notifies its observers every interval on a daemon timer thread. */
final class Scheduler2 extends Observable {
    private static final Timer timer = new Timer(true);
    private static final Map byInterval = new HashMap();

    static synchronized Scheduler2 forInterval(long millis) {
        Long key = Long.valueOf(millis);
        Scheduler2 s = (Scheduler2) byInterval.get(key);
        if (s == null) {
            final Scheduler2 n = new Scheduler2();
            timer.schedule(new TimerTask() {
                public void run() {
                    n.tick();
                }
            }, millis, millis);
            byInterval.put(key, n);
            s = n;
        }
        return s;
    }

    private void tick() {
        setChanged();
        notifyObservers();
    }

    void subscribe(Observer o) {
        addObserver(o);
    }

    void schedule(Observer o) {
        subscribe(o);
    }
}
