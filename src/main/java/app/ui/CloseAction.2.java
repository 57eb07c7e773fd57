package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {
    final PopupDialog dialog;

    CloseAction(PopupDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        if ((BasePanel2.debugFlag ? 1 : PopupDialog.canClose(dialog) ? 1 : 0) != 0) {
            dialog.dispose();
        }
    }
}
