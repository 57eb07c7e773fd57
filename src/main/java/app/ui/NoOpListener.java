/*
 * Accepts action events for an ItemSelectionPanel and does nothing with them; the stored owner is
 * never read here.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpListener implements ActionListener {
	final ItemSelectionPanel owner;
	
	NoOpListener(ItemSelectionPanel s) {
		owner = s;
	}
	
	public void actionPerformed(ActionEvent ex) {
	}
}
