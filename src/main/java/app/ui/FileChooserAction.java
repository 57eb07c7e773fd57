/*
 * Opens the dialog's file chooser at the directory typed in its path field, and when the user
 * approves a choice, writes the chosen file's absolute path back into that field.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import javax.swing.JFileChooser;

/**
 * 文件选择处理器
 */
class FileChooserAction implements ActionListener {
	final FileDialog dialog;

	FileChooserAction(FileDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		FileDialog.chooserOf(dialog).setCurrentDirectory(new File(FileDialog.getPathField(dialog).getText()));
		int result = FileDialog.chooserOf(dialog).showOpenDialog(dialog.parentComponent);
		// If the user cancels or the chooser fails, the path field keeps its current text.
		if (result == JFileChooser.APPROVE_OPTION) {
			FileDialog.getPathField(dialog).setText(
					FileDialog.chooserOf(dialog).getSelectedFile().getAbsolutePath());
		}
	}
}
