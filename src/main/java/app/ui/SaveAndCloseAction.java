/*
 * Dialog button action that calls DialogHost.prepare on the owner, applies the owner's changes,
 * and then disposes the owner even when apply throws an Exception.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class SaveAndCloseAction extends AbstractAction {
	final DialogHost owner;
	private static final int[] decodeKeys = { 0X4E, 0X0E, 0X5C, 0X0D, 0X15 };
	private static final String errorMessage = decodeString("");

	SaveAndCloseAction(final DialogHost owner, final String name) {
		super(name);

		this.owner = owner;
	}

	public void actionPerformed(final ActionEvent e) {
		DialogHost.prepare(owner);

		try {
			owner.apply();
		} catch (Exception exception) {
			// A failed apply is reported on standard error and in a modal error box titled with
			// the dialog's title, and the dialog is still disposed below.
			exception.printStackTrace();

			JOptionPane.showMessageDialog(owner, Messages.get(errorMessage), owner
					.getTitle(), JOptionPane.ERROR_MESSAGE);
		}
		owner.dispose();
	}

	/**
	 * Same per-position XOR with a five-entry key table, followed by interning; it builds
	 * errorMessage at class load.
	 */
	private static String decodeString(String str) {
		char[] chars = str.toCharArray();
		for (int index = 0, length = chars.length; index < length; index++) {
			chars[index] = (char) ((char) ((int) chars[index])
					^ decodeKeys[index % 5]);
		}

		return new String(chars).intern();
	}
}
