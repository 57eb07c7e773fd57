/*
 * Swing action that opens a browser at a fixed prefix plus LicenseManager.getVersion(); any
 * Throwable is logged rather than thrown.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction2 extends AbstractAction {
	private static final int[] decodeKeys = { 0X16, 0X58, 0X26, 0X07, 0X59 };

	private static final String prefix = decodeString("");

	final Controller3 owner;

	HelpAction2(final Controller3 owner) {
		super();

		this.owner = owner;
	}

	public void actionPerformed(final ActionEvent e) {
		try {
			Browser.open(prefix + LicenseManager.getVersion());
		} catch (Throwable t) {
			Log.error(t);
		}
	}

	/**
	 * XORs each character with decodeKeys[index % 5] and interns the result; it runs once at class
	 * load to build prefix.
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
