/*
 * Lets the user browse for a file and writes the chosen file's absolute path into the owning
 * dialog's path field.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

class BrowseFileListener implements ActionListener {

    final FileDialog owner;

    BrowseFileListener(FileDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // The chooser opens in whatever directory the path field currently holds.
        owner.chooser.setCurrentDirectory(new File(owner.pathField.getText()));
        int option = owner.chooser.showOpenDialog(owner.parentComponent);
        if(option == JFileChooser.APPROVE_OPTION) {
            // Only an approved choice overwrites the field; cancelling leaves the typed path as it
            // was.
            owner.pathField.setText(owner.chooser.getSelectedFile().getAbsolutePath());
        }
    }

}
