/*
 * On each action, builds a dialog controller for the main window's frame, then shows the owner's
 * dialog.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewWindowAction implements ActionListener {

    final MainWindow owner;

    NewWindowAction(MainWindow owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent ae) {
        DialogController controller = new DialogController(owner.frame);
        MainWindow.showDialog(owner);
    }

}
