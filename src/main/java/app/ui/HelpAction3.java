/*
 * Swing action that opens a fixed address in the browser. The address is built in the static block
 * by XORing each character with a five-value key cycle.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction3 extends AbstractAction
{
	final ViewHost target;
	private static final String url;

	static
	{
		char[] chars = "".toCharArray();
		int max = chars.length;
		for (int i = 0; max > i; i++)
		  chars[i] = (char) (chars[i] ^ xorKey(i % 5));
		  
		url = new String(chars).intern();
	}

	HelpAction3(ViewHost target)
	{
		super();
		this.target = target;
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			Browser.open(url);
		}
		catch (Throwable t)
		{
			// Any Throwable from Browser.open is logged here, so it does not leave
			// actionPerformed.
			Log.error(t);
		}
	}

	private static int xorKey(int index)
	{
		switch (index)
		{
			case 0:
				return 58;
			case 1:
				return 98;
			case 2:
				return 116;
			case 3:
				return 119;
			default:
				return 62;
		}
	}
}
