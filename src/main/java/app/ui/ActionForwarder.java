/*
 * Forwards every action event it receives to the handleAction method of the MainWindow given at
 * construction.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {
    final MainWindow target;

    ActionForwarder(MainWindow target)
    {
        super();

        this.target = target;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        target.handleAction();
    }

}
