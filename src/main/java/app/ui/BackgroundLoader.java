/*
 * Runs the main window's loader with load(0) on its own thread and discards any exception it
 * throws.
 */
package app.ui;

class BackgroundLoader extends Thread {
    @Override
    public void run() {
        try {
            MainWindow.getInstance().getLoader().load(0);
        }catch(Exception ex) {
        }
    }
}
