package app.ui;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/** A progress bar fed from any thread; the bar is set on the event thread, at most one update queued. */
public class ProgressUpdater2 {
    private final JProgressBar bar = new JProgressBar();
    private int progress;
    private boolean scheduled;

    public ProgressUpdater2() {
        bar.setStringPainted(true);
        bar.setMaximumSize(bar.getPreferredSize());
    }

    public JProgressBar getBar() {
        return bar;
    }

    /** Starts over with the given number of steps (on the event thread). */
    public void start(int steps) {
        bar.setMaximum(Math.max(steps, 1));
        setProgress(0);
    }

    public synchronized void setProgress(int value) {
        progress = value;
        if (!scheduled) {
            scheduled = true;
            SwingUtilities.invokeLater(new ValueSetterTask(this));
        }
    }

    public synchronized void step() {
        setProgress(progress + 1);
    }

    static JProgressBar getBar(ProgressUpdater2 updater) {
        return updater.bar;
    }

    static int getProgress(ProgressUpdater2 updater) {
        return updater.progress;
    }

    static void setScheduled(ProgressUpdater2 updater, boolean scheduled) {
        updater.scheduled = scheduled;
    }
}
