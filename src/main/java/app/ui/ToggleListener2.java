package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Simple listener disabling both the toggle
 * and the secondary control of its owner.
 */
class ToggleListener2 implements ActionListener {

	final ToggleHost owner;

	ToggleListener2(ToggleHost argOwner) {
		this.owner = argOwner;
	}

	public void actionPerformed(ActionEvent argEvent) {
		this.owner.toggle.setEnabled(false);
		ToggleHost.secondaryOf(this.owner).setEnabled(false);
	}

}
