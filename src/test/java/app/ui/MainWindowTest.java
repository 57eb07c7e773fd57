package app.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class MainWindowTest {

    @Test
    public void startShowsTheMainWindow() throws Exception {
        MainWindow.main(new String[0]);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertNotNull(MainWindow.getInstance());
        assertTrue(MainWindow.getInstance().isShowing());
        MainWindow.getInstance().dispose();
    }
}
