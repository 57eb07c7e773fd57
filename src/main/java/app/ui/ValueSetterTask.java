/*
 * Clears the updater's scheduled flag and reads its progress under the updater's lock, then sets
 * the bar outside the lock.
 */
package app.ui;

class ValueSetterTask implements Runnable {

    final ProgressUpdater2 owner;

    ValueSetterTask(ProgressUpdater2 updater) {
        owner = updater;
    }

    public void run() {
        int progress;
        synchronized (owner) {
            ProgressUpdater2.setScheduled(owner, false);
            progress = ProgressUpdater2.getProgress(owner);
        }
        ProgressUpdater2.getBar(owner).setValue(progress);
    }
}
