package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeListener2 implements ActionListener
{
	final DialogWindow owner;

	DisposeListener2(DialogWindow in)
	{
		owner=in;
	}

	public void actionPerformed(ActionEvent e)
	{
		owner.dispose();
	}
}
