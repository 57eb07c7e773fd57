/*
 * Listens for action events and calls confirm on the owning DialogController only when the event's
 * command string equals a constant built once at class load by XOR-decoding a character array.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionCommandListener implements ActionListener {
	final DialogController owner;
	private static final String expectedCommand;
	static {
		expectedCommand = decrypt("".toCharArray());
	}
	ActionCommandListener(DialogController cntrl) {
		owner = cntrl;
	} 
	public void actionPerformed(ActionEvent evt) {
		String cmd = evt.getActionCommand();
		// The comparison calls equals on the event's command, so an event whose getActionCommand
		// is null throws here instead of being ignored.
		if (cmd.equals(ActionCommandListener.expectedCommand)) {
			owner.confirm();
		}
	}
	// XOR-decodes an encoded string constant
	private static String decrypt(char[] arr) {
		int length;
		// Each character is XORed with the key value for position i mod 5. The array is
		// overwritten in place and the resulting string is interned.
		for (int i = 0, length2 = length = arr.length;i < length2;i++) {
			char ch = arr[i];
			switch (i % 5) {
				case 0:
					ch = (char)(ch ^ 88);
					break;
				case 1:
					ch = (char)(ch ^ 22);
					break;
				case 2:
					ch = (char)(ch ^ 84);
					break;
				case 3:
					ch = (char)(ch ^ 19);
					break;
				default:
					ch = (char)(ch ^ 12);
			}
			arr[i] = ch;
		}
		return new String(arr).intern();
	}
}
