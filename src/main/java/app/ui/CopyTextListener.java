/*
 * Copies the current text of the owning FileDialog's path field to the clipboard each time an
 * action event arrives; the event itself is not inspected.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyTextListener implements ActionListener {
	final FileDialog owner;
	
	CopyTextListener(FileDialog d) {
		owner = d;
	}
	public void actionPerformed(ActionEvent evt) {
		String text = FileDialog.getPathField(owner).getText();
		Clipboard.copy(text);
	}
}
