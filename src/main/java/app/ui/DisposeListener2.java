/*
 * Closes the held DialogHost by calling its dispose method each time the attached action fires.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeListener2 implements ActionListener
{
	final DialogHost owner;

	DisposeListener2(DialogHost in)
	{
		owner=in;
	}

	public void actionPerformed(ActionEvent e)
	{
		owner.dispose();
	}
}
