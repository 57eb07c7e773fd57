/*
 * Swing action that sets the target's panel active each time it fires; it never deactivates the
 * panel.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleAction3 extends AbstractAction
{
	final ViewHost target;

	ToggleAction3(ViewHost target)
	{
		super();
		this.target = target;
	}

	public void actionPerformed(ActionEvent e)
	{
		this.target.getPanel().setActive(true);
	}
}
