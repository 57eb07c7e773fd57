package app.ui;

import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The blinker of a NodeTableModel: while an account of the group runs (tally state 2) it flips
 * the tally's active flag every half second and repaints that row; it ends when none runs.
 */
final class RefreshCheck implements Runnable {
    private final NodeTableModel owner;
    private volatile Thread thread;

    RefreshCheck(NodeTableModel owner, RefreshCheck unused) {
        this.owner = owner;
    }

    static boolean isBusy(RefreshCheck check) {
        return check.thread != null;
    }

    synchronized void start() {
        if (thread != null) return;
        thread = new Thread(this, "RefreshCheck");
        thread.setDaemon(true);
        thread.start();
    }

    void refresh() {
        start();
    }

    synchronized void stop() {
        thread = null;
    }

    public void run() {
        Thread self = Thread.currentThread();
        try {
            while (thread == self && blink()) {
                Thread.sleep(500L);
            }
        } catch (InterruptedException | RuntimeException e) {
            // ends the blinking (also when the group is disposed meanwhile)
        }
        synchronized (this) {
            if (thread == self) thread = null;
        }
    }

    // One blink step; false when no account of the group runs.
    private boolean blink() {
        List nodes = NodeTableModel.nodesOf(owner);
        boolean running = false;
        for (int i = 0; i < nodes.size(); i++) {
            Tally2 t = ((Context) nodes.get(i)).getTally();
            boolean run = t.getState() == 2;
            if (run || t.active) {
                t.active = run && !t.active;
                repaint(i);
            }
            running |= run;
        }
        return running;
    }

    private void repaint(final int i) {
        if (!NodeTableModel.expandedOf(owner)) return;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                NodeTableModel.tableOf(owner).updateRow(owner, i + NodeTableModel.headerCountOf(owner));
            }
        });
    }
}
