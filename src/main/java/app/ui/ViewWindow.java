package app.ui;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

/** A second window on the main window's table (same rows, own columns and scrolling). */
public class ViewWindow extends JFrame {
    public ViewWindow(MainWindow view) {
        super(view.getTitle());
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().add(new JScrollPane(new JTable(view.getModel())));
        setSize(view.getWidth() * 3 / 4, view.getHeight() * 3 / 4);
        setLocationRelativeTo(view);
        setVisible(true);
    }
}
