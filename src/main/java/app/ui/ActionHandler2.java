/*
 * Swing action that, when fired, starts SetupDialog; it keeps a reference to its Controller3.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ActionHandler2 extends AbstractAction {
	final Controller3 owner;

	ActionHandler2(Controller3 owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		SetupDialog.start();
	}
}
