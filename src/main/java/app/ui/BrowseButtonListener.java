/*
 * Lets a browse button open a file chooser at the directory typed in the dialog's path field, then
 * writes the chosen file's absolute path back into that field.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class BrowseButtonListener implements ActionListener {

    final FileDialog panel;

    BrowseButtonListener (FileDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed (ActionEvent event) {
        panel.chooser.setCurrentDirectory(
                new File(panel.pathField.getText()));
        // Zero is JFileChooser.APPROVE_OPTION, so cancel or error leaves the field unchanged.
        if (panel.chooser.showOpenDialog(panel.parentComponent) == 0) {
            panel.pathField.setText(
                    panel.chooser.getSelectedFile().getAbsolutePath());
        }

    }

}
