/*
 * Responds to each action event by constructing a new DialogController over the MainWindow
 * instance, passing true.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogOpenListener implements ActionListener
{
    final Controller2 owner;
    
    DialogOpenListener(final Controller2 owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        new DialogController(MainWindow.getInstance(), true);
    }
}
