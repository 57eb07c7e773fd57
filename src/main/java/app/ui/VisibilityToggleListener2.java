/*
 * Listener that compares the action command with two strings in REF, built in the static block by
 * XORing characters with a five-value key cycle. The first command activates the panel, and the
 * second flips its visibility based on isOpen. When Config2.mode is not 0, only the first
 * comparison is made, and a match sets visibility to its current state.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VisibilityToggleListener2 implements ActionListener
{
	final NotifyWindow panel;

	VisibilityToggleListener2(NotifyWindow panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt)
	{
		int mode = Config2.mode;
		boolean test = evt.getActionCommand().equals(REF[0]);
		if (mode == 0)
		{
			if (test)
			{
				panel.activate();
				if (mode == 0)
					return;
			}
			test = evt.getActionCommand().equals(REF[1]);
		}

		if (test)
		{
			boolean visible = panel.isOpen();
			// With mode 0 the new visibility is the opposite of isOpen().
			panel.setVisible(mode == 0 ? !visible : visible);
		}
	}

	private static final String[] REF = new String[2];

	// decodes the two action commands
	static 
	{
		char[] chars = "".toCharArray();
		int max = chars.length;
		for (int i = 0; max > i; i++)
		  chars[i] = (char) (chars[i] ^ xorKey(i % 5));
		  
		REF[0] = new String(chars).intern();
		chars = "".toCharArray();
		max = chars.length;
		for (int i = 0; max > i; i++)
		  chars[i] = (char) (chars[i] ^ xorKey(i % 5));
		  
		REF[1] = new String(chars).intern();
	}

	private static int xorKey(int index)
	{
		switch (index)
		{
			case 0:
				return 25;
			case 1:
				return 40;
			case 2:
				return 8;
			case 3:
				return 91;
			default:
				return 110;
		}
	}
}
