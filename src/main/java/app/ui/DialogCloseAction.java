/*
 * Swing action labelled at construction that disposes the held dialog host each time it fires.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DialogCloseAction extends AbstractAction {

    final DialogHost dialog;

    DialogCloseAction(DialogHost dialogHost, String str)
    {
        super(str);
        dialog = dialogHost;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        dialog.dispose();
    }

}
