/*
 * A Runnable whose run method does nothing.
 */
package app.ui;

class NoOpRunnable implements Runnable {
   public void run() {
   }
}
