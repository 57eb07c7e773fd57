package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/** The main table's popup menu (a click with the other button on a row) and its actions. */
public class ViewHost {
    private final MainWindow window;
    private final JPopupMenu popup = new JPopupMenu();

    public ViewHost(MainWindow window, Controller3 controller) {
        this.window = window;
        JMenuItem open = new JMenuItem(Messages.get("Open group"));
        open.addActionListener(new ActionForwarder2(controller));
        popup.add(open);
        popup.add(new JMenuItem(new ToggleAction3(this))).setText(Messages.get("Redraw every minute"));
        popup.addSeparator();
        popup.add(new JMenuItem(new HelpAction3(this))).setText(Messages.get("Help on the table"));
        window.getTable().addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                show(e);
            }

            public void mouseReleased(MouseEvent e) {
                show(e);
            }
        });
    }

    private void show(MouseEvent e) {
        if (e.isPopupTrigger()) {
            int row = window.getTable().rowAtPoint(e.getPoint());
            if (row != -1) {
                window.getTable().setRowSelectionInterval(row, row);
            }
            popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    public MainWindow getPanel() {
        return window;
    }

    public MainWindow getContent() {
        return window;
    }
}
