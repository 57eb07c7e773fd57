package app.ui;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;

/** A list of check boxes (SelectionPanel's categories). */
class CheckBoxListModel extends DefaultListModel {
    void addCheckBox(JCheckBox box) {
        addElement(box);
    }

    /** Redraws the box at index after it was ticked. */
    void refreshAt(int index) {
        fireContentsChanged(this, index, index);
    }
}
