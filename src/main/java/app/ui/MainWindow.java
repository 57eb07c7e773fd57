package app.ui;

import java.awt.Cursor;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The program's single main window, and its start.
 */
public class MainWindow extends JFrame {

    private static MainWindow instance;

    private DateRange period = DateRange.forMonth(Key.now(TimeUtils.zonePacific).year, Key.now(TimeUtils.zonePacific).month);

    public MainWindow() {
        instance = this;
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setSize(900, 600);
        setLocationRelativeTo(null);
    }

    public static MainWindow getInstance() {
        return instance;
    }

    /** The period the table shows; amounts are converted at the rates of its last day. */
    public DateRange getPeriod() {
        return period;
    }

    // Shows the wait cursor while a refresh runs.
    public void setBusy(boolean busy) {
        setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new MainWindow().setVisible(true);
            }
        });
    }
}
