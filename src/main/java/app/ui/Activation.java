package app.ui;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Shows the licence window of the program (over the main window, on the event thread). */
public class Activation {
    private final JFrame frame;

    public Activation(JFrame frame) {
        this.frame = frame;
    }

    public void start() {
        SwingUtilities.invokeLater(new FrameLauncher(this, frame));
    }

    public void launch(JFrame owner, boolean modal) {
        new Owner2(owner, modal).setVisible(true);
    }
}
