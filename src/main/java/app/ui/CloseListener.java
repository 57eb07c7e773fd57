/*
 * Handles the dialog's close action: the dialog is disposed, after the model logs its items, only
 * when a selection exists; otherwise the model shows an error.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener
    implements ActionListener
{
    final SelectionDialog dialog;

    CloseListener(SelectionDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent paramActionEvent)
    {
        // When BasePanel2.debugFlag is set, the error branch is taken even if a selection exists.
        if (!BasePanel2.debugFlag && SelectionDialog.getModel(dialog).hasSelection())
        {
            SelectionDialog.getModel(dialog).logItems();

            dialog.dispose();
        }
        else
        {
            SelectionDialog.getModel(dialog).showError(dialog);
        }
    }
}
