package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/** SelectionPanel's button: edits the categories (DialogController), then shows them anew. */
class SelectionActionHandler implements ActionListener {
    final SelectionPanel owner;

    SelectionActionHandler(SelectionPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        new DialogController(SwingUtilities.getWindowAncestor(owner), true);
        SelectionPanel.reloadItemsOf(owner);
        SelectionPanel.syncSelections(owner, SelectionPanel.getTarget(owner));
    }
}
