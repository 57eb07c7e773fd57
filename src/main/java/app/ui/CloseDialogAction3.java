/*
 * Swing action that closes a DialogHost: unless DialogState.altFlow is set, it asks
 * DialogHost.confirmClose, returns if that declines, and submits the dialog's task to WorkerPool
 * before calling dispose.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseDialogAction3 extends AbstractAction {
  final DialogHost dialog;

  CloseDialogAction3(final DialogHost dialog, String name) {
    super(name);
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent event) {
    DialogHost dialog = this.dialog;
    if (!DialogState.altFlow) {
      if (!DialogHost.confirmClose(dialog)) {
        return;
      }
      WorkerPool.submit(this.dialog.getTask());
      dialog = this.dialog;
    }
    dialog.dispose();
  }
}
